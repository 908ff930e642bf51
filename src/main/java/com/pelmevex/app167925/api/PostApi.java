/*
 * Builds the parameter objects for listing and deleting collections and passes them to
 * BaseApi.request. Some argument names differ from the keys actually sent, and the server sees
 * only the keys.
 */
package com.pelmevex.app167925.api;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.base.BaseApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;

public class PostApi<T> extends BaseApi<T> {
    public void loadMyCollections(String uid, String friend_uid, String last_id, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
            // friend_uid is sent under "last_side_id" and last_id under "last_post_id", so any
            // paging cursor must match those keys.
            params.put("last_side_id", friend_uid);
            params.put("last_post_id", last_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.myCollections, params, apiCallback);
    }

    public void deleteCollection(int tid, int cache, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("tid", tid);
            // The cache argument travels under the key "source".
            params.put("source", cache);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.deleteCollection, params, apiCallback);
    }
}
