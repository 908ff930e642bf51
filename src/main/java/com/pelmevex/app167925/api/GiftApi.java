/*
 * Builds request bodies for listing gifts and sending one, passing each new fastjson JSONObject
 * with an ApiUrls endpoint and the caller's callback to the inherited request.
 */
package com.pelmevex.app167925.api;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.base.BaseApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;

public class GiftApi<T> extends BaseApi<T> {

    public void fetchGiftList(final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        request(ApiUrls.giftDialog, params, callback);
    }

    /**
     * All six values are numbers, with userId sent as to_uid and sourceId as fid; these puts have
     * no try, so an exception would propagate and request would not run.
     */
    public void sendGift(int gid, int num, int type, int targetId, int userId, int sourceId,
        final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        params.put("gid", gid);
        params.put("num", num);
        params.put("type", type);
        params.put("target_id", targetId);
        params.put("to_uid", userId);
        params.put("fid", sourceId);
        request(ApiUrls.giftSend, params, callback);
    }
}
