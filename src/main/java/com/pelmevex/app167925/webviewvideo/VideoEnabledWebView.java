// SKELETON
package com.pelmevex.app167925.webviewvideo;

import android.content.Context;
import android.util.AttributeSet;

public class VideoEnabledWebView extends android.webkit.WebView {
    public VideoEnabledWebView(Context context) {
        super(context);
    }
    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
