/*
 * Builds request bodies for the meet lists and for dropping a meet like, passing each new fastjson
 * JSONObject with an ApiUrls endpoint and the caller's callback to the inherited request.
 */
package com.pelmevex.app167925.api;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.base.BaseApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;

public class UserApi<T> extends BaseApi<T> {

    public void fetchMyMeet(int type, int page, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.myMeet, params, callback);
    }

    /**
     * Only the numeric uid is sent; a failing put is only printed and request still runs.
     */
    public void dropMeetLike(int uid, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.meetDropLike, params, callback);
    }
}
