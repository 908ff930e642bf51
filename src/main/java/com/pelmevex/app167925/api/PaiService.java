package com.pelmevex.app167925.api;

import com.pelmevex.app167925.base.retrofit.BaseEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app server's pai pages served as module lists: a circle's 24-hour activity column.
 */
public interface PaiService {

    @FormUrlEncoded
    @POST("side/active-list")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> getActiveList(@Field("page") int page, @Field("tab_id") int tabId);
}
