package com.pelmevex.app167925.api;

import com.pelmevex.app167925.entity.baiduflow.AccessTokenModel;
import com.pelmevex.app167925.entity.baiduflow.BaiduInfoData;
import com.pelmevex.app167925.entity.baiduflow.BaiduInfoFlowParameter;
import com.pelmevex.app167925.entity.baiduflow.BaseResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The outside news feed service: an access token, a page of news for the device and content
 * type, and the display reports the news items carry.
 */
public interface BaiduService {

    @GET("token")
    Call<AccessTokenModel> getAccessToken();

    @POST("feed")
    Call<BaseResult<BaiduInfoData>> getInfoFlow(@Header("token") String token, @Body BaiduInfoFlowParameter parameter);

    @GET
    Call<Void> report(@Url String url);
}
