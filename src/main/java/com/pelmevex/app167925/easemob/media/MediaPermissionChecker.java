package com.pelmevex.app167925.easemob.media;

import android.os.Build;

/**
 * Which platform features the running Android version has.
 */
public class MediaPermissionChecker {

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }
}
