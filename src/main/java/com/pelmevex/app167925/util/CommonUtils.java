/*
 * Gives shared helpers several names, each forwarding to ResourceUtils or DigestUtil. For click
 * checks, boolean and string resources, and link opening, several methods lead to the same call,
 * so changing the target method changes every alias at once.
 */
package com.pelmevex.app167925.util;

import android.content.Context;

/**
 * Small shared helpers under one name: sizes, clicks, resources and links (all as in
 * ResourceUtils), the WeChat check and MD5.
 */
public class CommonUtils {

    public static int dp2px(Context context, float dp) {
        return ResourceUtils.dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return ResourceUtils.getScreenWidth(context);
    }

    public static boolean isFastDoubleClick() {
        return ResourceUtils.isFastDoubleClick();
    }

    /**
     * This does the same as isFastDoubleClick; both share whatever timing state ResourceUtils
     * keeps.
     */
    public static boolean isFastClick() {
        return ResourceUtils.isFastDoubleClick();
    }

    public static boolean getBoolean(int resId) {
        return ResourceUtils.getBoolean(resId);
    }

    public static boolean getBooleanRes(int resId) {
        return ResourceUtils.getBoolean(resId);
    }

    public static String getString(int resId) {
        return ResourceUtils.getString(resId);
    }

    public static int openDirect(Context context, String direct, boolean needLogin) {
        return ResourceUtils.openDirect(context, direct, needLogin);
    }

    public static int openDirect(Context context, String direct, int needLogin) {
        return ResourceUtils.openDirect(context, direct, needLogin);
    }

    /**
     * openDirectWithFlag, jumpToUrl and startLink all go to the boolean overload of
     * ResourceUtils.openDirect.
     */
    public static int openDirectWithFlag(Context context, String direct, boolean needLogin) {
        return ResourceUtils.openDirect(context, direct, needLogin);
    }

    /**
     * handleDirect and jumpToDirect go to the int overload of ResourceUtils.openDirect, the same
     * as openDirect with an int.
     */
    public static int handleDirect(Context context, String direct, int needLogin) {
        return ResourceUtils.openDirect(context, direct, needLogin);
    }

    public static int jumpToDirect(Context context, String direct, int needLogin) {
        return ResourceUtils.openDirect(context, direct, needLogin);
    }

    public static int jumpToUrl(Context context, String url, boolean needLogin) {
        return ResourceUtils.openDirect(context, url, needLogin);
    }

    public static int startLink(Context context, String direct, boolean needLogin) {
        return ResourceUtils.openDirect(context, direct, needLogin);
    }

    public static int handleJump(Context context, int type, String id, String name, String url,
                                 int isSkip, String directUrl) {
        return ResourceUtils.handleJump(context, type, id, name, url, isSkip, directUrl);
    }

    public static boolean isWechatInstalled(Context context) {
        // This checks only whether an app with this package name is installed.
        return ResourceUtils.isAppInstalled(context, "com.tencent.mm");
    }

    public static String md5(String text) {
        // The result is whatever DigestUtil.digest returns; no other processing is done here.
        return DigestUtil.digest(text);
    }
}
