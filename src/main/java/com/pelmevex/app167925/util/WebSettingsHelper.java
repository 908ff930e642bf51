/*
 * Applies the shared X5 web settings: JavaScript and DOM storage on, wide-viewport overview
 * layout, and the app's device marker appended to the user agent.
 */
package com.pelmevex.app167925.util;

import com.tencent.smtt.sdk.WebSettings;

import com.pelmevex.app167925.callback.AppConfig;

/** The settings every web view of the app gets. */
public class WebSettingsHelper {
    public static void apply(WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // The marker is appended, so applying twice to one settings object repeats it.
        settings.setUserAgentString(settings.getUserAgentString() + " " + AppConfig.deviceUserAgent);
    }
}
