/*
 * Receives WeChat pay results. The activity is created or reused with an intent, and
 * IWXAPI.handleIntent turns that intent into a call to onResp. onResp posts the response on the
 * app bus, wrapped in a WxRequestHolder, and closes the activity.
 */
package com.pelmevex.app167925.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.event.WxRequestHolder;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Started by the WeChat app with its answer to a pay request; hands the answer to PayActivity
 * through the app's bus and finishes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current when an existing instance is reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Requests sent by WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        MyApplication.getBus().post(new WxRequestHolder(resp));
        // Finishing right after the post makes this screen only a relay for the answer.
        finish();
    }
}
