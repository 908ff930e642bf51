/*
 * Starts the ActiveAndroid ORM with an explicit list of the app's model classes. initDatabase
 * builds a configuration from the given context, registers every class in modelClasses and
 * initializes ActiveAndroid with it, so it must run before any of these entities is saved or
 * queried.
 */
package com.pelmevex.app167925.base;

import android.content.Context;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.pelmevex.app167925.entity.StatisticsEntity;
import com.pelmevex.app167925.entity.UserDataEntity;
import com.pelmevex.app167925.entity.ViewHistoryItemEntity;
import com.pelmevex.app167925.entity.column.ColumnEditEntity;
import com.pelmevex.app167925.entity.forum.AddImgTextEntity;
import com.pelmevex.app167925.entity.forum.DiscoverViewStateEntity;
import com.pelmevex.app167925.entity.forum.ForumQiNiuKeyEntity;
import com.pelmevex.app167925.entity.forum.ForumViewStateEntity;
import com.pelmevex.app167925.entity.forum.Forum_PublishEntity;
import com.pelmevex.app167925.entity.forum.SearchHistoryItemEntity;
import com.pelmevex.app167925.entity.forum.ThemeTypeEntity;
import com.pelmevex.app167925.entity.login.UserLoginEntity;
import com.pelmevex.app167925.entity.my.MyDraftEntity;
import com.pelmevex.app167925.entity.pai.Pai_PublishEntity;
import com.pelmevex.app167925.entity.pai.PublishVideoEntity;
import com.pelmevex.app167925.entity.pai.TempVideoEntity;
import com.pelmevex.app167925.entity.weather.CityInfoEntity;

public class DatabaseInitializer {
	/**
	 * Only classes listed here are registered with this configuration, so a new entity must be
	 * added to the list. Nested classes such as ForumImagePathEntity and MyDraftEntity.ImageEntity
	 * are separate classes and are listed on their own.
	 */
	private static final Class<?>[] modelClasses = new Class<?>[] {
			UserDataEntity.class,
			UserLoginEntity.class,
			Forum_PublishEntity.class,
			Forum_PublishEntity.ForumImagePathEntity.class,
			Pai_PublishEntity.ImagePathEntity.class,
			Pai_PublishEntity.class,
			ViewHistoryItemEntity.class,
			SearchHistoryItemEntity.class,
			MyDraftEntity.class,
			MyDraftEntity.ImageEntity.class,
			MyDraftEntity.DraftTopic.class,
			TempVideoEntity.class,
			PublishVideoEntity.class,
			AddImgTextEntity.class,
			ForumQiNiuKeyEntity.class,
			ForumViewStateEntity.class,
			ThemeTypeEntity.TypesBean.class,
			DiscoverViewStateEntity.class,
			CityInfoEntity.class,
            ColumnEditEntity.class,
			StatisticsEntity.class
	};

	/**
	 * Initializes the Database
	 */
	public static void initDatabase(Context context) {
		Configuration.Builder builder = new Configuration.Builder(context);

		builder.addModelClasses(modelClasses);

		ActiveAndroid.initialize(builder.create());
	}
}
