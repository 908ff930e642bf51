/*
 * Calls a page's JavaScript from native code. callBack builds a call of the form
 * callbackName(status,data); and loadJavaScript evaluates it on the main thread, running it at
 * once when already there and posting it otherwise.
 */
package com.pelmevex.app167925.js;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

/**
 * Runs javascript in a web page and answers its callbacks: callbackName(status, data).
 */
public class FunctionCallback {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void callBack(WebView webView, int status, String data, String callbackName) {
        if (TextUtils.isEmpty(callbackName)) {
            return;
        }
        // data is inserted unquoted, so it must already be a JavaScript expression: status 1 with
        // data {"ok":1} gives cb(1,{"ok":1}); and empty data gives cb(1);.
        String args = TextUtils.isEmpty(data) ? "" + status : status + "," + data;
        loadJavaScript(webView, callbackName + "(" + args + ");");
    }

    public static void loadJavaScript(final WebView webView, final String script) {
        if (webView == null || TextUtils.isEmpty(script)) {
            return;
        }
        Runnable run = new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }
}
