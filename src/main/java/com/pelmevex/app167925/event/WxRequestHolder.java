package com.pelmevex.app167925.event;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Answer of the WeChat app to a pay request.
 */
public class WxRequestHolder {
    private BaseResp request;

    public WxRequestHolder(BaseResp request) {
        this.request = request;
    }

    public BaseResp getRequest() {
        return request;
    }
}
