package com.pelmevex.app167925.api;

import com.pelmevex.app167925.base.retrofit.BaseEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleDataEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app server's column pages: the modules of a column (or of a channel of it), with the
 * column's extras (its content type for the news feed, its floating entrance).
 */
public interface ColumnService {

    @FormUrlEncoded
    @POST("home/column")
    Call<BaseEntity<ModuleDataEntity.DataEntity>> loadColumn(@Field("col_id") int colId, @Field("channel_id") int channelId,
                                                              @Field("page") int page, @Field("cursor") int cursor,
                                                              @Field("city") String city);
}
