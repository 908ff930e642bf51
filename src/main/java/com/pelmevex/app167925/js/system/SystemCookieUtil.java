/*
 * Wipes every cookie of the platform WebView and flushes the store; unlike CookieUtil, it keeps no
 * record of synced domains.
 */
package com.pelmevex.app167925.js.system;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

/**
 * The cookies of the system web views.
 */
public class SystemCookieUtil {

    public static void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieManager.getInstance().flush();
    }
}
