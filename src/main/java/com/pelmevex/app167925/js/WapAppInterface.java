/*
 * A narrower bridge for mobile thread pages, built with standalone off and an empty thread id.
 * Both of its calls post reply events through the parent's post, keyed by the web view's tag.
 */
package com.pelmevex.app167925.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.pelmevex.app167925.request.BareRequest;
import com.pelmevex.app167925.request.ShareRequest;
import com.tencent.smtt.sdk.WebView;

/**
 * The object a mobile (wap) thread page calls as window.QFNewPost: replying.
 */
public class WapAppInterface extends WebAppInterface {

    public WapAppInterface(Context context, WebView webView) {
        super(context, webView, false, "");
    }

    @JavascriptInterface
    public void reply() {
        post(new BareRequest(pageKey()));
    }

    @JavascriptInterface
    public void replyPost(String postId, String userId, String userName) {
        // userName fills both the user name slot and the hint slot.
        post(new ShareRequest(pageKey(), postId, userId, userName, userName));
    }
}
