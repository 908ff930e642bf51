package com.pelmevex.app167925.api;

import com.pelmevex.app167925.base.retrofit.BaseEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app server's short videos: liking one (type 2 is a short video).
 */
public interface VideoApi {

    @FormUrlEncoded
    @POST("side/like")
    Call<BaseEntity<Void>> likeVideo(@Field("side_id") String videoId, @Field("position") int position, @Field("type") int type);
}
