/*
 * Sends the site-discover request through BaseApi.request with an empty fastjson parameter object,
 * handing the caller's callback straight through.
 */
package com.pelmevex.app167925.api;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.base.BaseApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;

public class MiscApi<T> extends BaseApi<T> {
    public void loadSiteDiscover(ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        request(ApiUrls.siteDiscover, params, apiCallback);
    }
}
