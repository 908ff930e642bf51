/*
 * Puts the logged-in user's forum cookie into the X5 web view cookie store for the site's domain,
 * and clears it again. syncBBSCookie checks that the url belongs to the site and records the site
 * in a shared set, so the cookie is written only once; it then writes the cookie and flushes the
 * store. removeCookie empties the set and wipes every X5 cookie, so the next sync writes the
 * cookie again.
 */
package com.pelmevex.app167925.js;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.UserSession;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

import java.util.HashSet;
import java.util.Set;

/**
 * The forum log-in cookie in the web views (X5 core): it is set for the site's own domain only.
 */
public class CookieUtil {

    /**
     * Holds nothing or just the site domain; every access locks on the set itself.
     */
    private static final Set<String> allowDomains = new HashSet<>();

    /**
     * Sets the session's forum cookie for the domain of url (a url or a ".domain"), if that domain
     * belongs to the site.
     */
    public static void syncBBSCookie(Context context, String url, WebView webView) {
        String host = url.startsWith(".") ? url.substring(1) : Uri.parse(url).getHost();
        String site = context.getString(R.string.site_domain);
        // The leading dot keeps look-alike hosts out: with site example.com, bbs.example.com
        // passes but notexample.com does not.
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(site) || !(host.equals(site) || host.endsWith("." + site))) {
            return;
        }
        synchronized (allowDomains) {
            // Once the set holds site, later calls stop here until removeCookie clears it.
            if (!allowDomains.add(site)) {
                return;
            }
        }
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (webView != null) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        }
        UserSession session = UserSession.getInstance();
        if (session.isLoggedIn() && !TextUtils.isEmpty(session.getBbsCookieName())) {
            cookieManager.setCookie("." + site, session.getBbsCookieName() + "=" + session.getBbsCookieValue()
                    + "; domain=." + site + "; path=/");
        }
        cookieManager.flush();
    }

    public static boolean getAllowdomainsIsEmpty() {
        synchronized (allowDomains) {
            return allowDomains.isEmpty();
        }
    }

    public static void removeCookie(Context context) {
        synchronized (allowDomains) {
            allowDomains.clear();
        }
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieManager.getInstance().flush();
    }
}
