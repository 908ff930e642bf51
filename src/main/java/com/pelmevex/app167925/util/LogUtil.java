/*
 * Forwards messages to android.util.Log under several aliases. The d, log, debug, print, printTag
 * and logDebug methods write at debug level; i, info, logInfo and infoWithTag at info; e and
 * logError at error; warn and logWarning at warn; v and trace at verbose. The one-argument forms
 * use TAG.
 */
package com.pelmevex.app167925.util;

import android.util.Log;

/** The app's log; every message goes to logcat under the given tag or "App". */
public class LogUtil {
    /**
     * This is the tag used by every one-argument method.
     */
    private static final String TAG = "App";

    /**
     * String.valueOf makes a null message log as "null", so Log never receives a null message.
     */
    private static String text(Object msg) {
        return String.valueOf(msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, text(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, text(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, text(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, text(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, text(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, text(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void logInfo(String msg) {
        Log.i(TAG, text(msg));
    }

    public static void infoWithTag(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, text(msg));
    }

    public static void logWarning(String msg) {
        Log.w(TAG, text(msg));
    }

    public static void print(String msg) {
        Log.d(TAG, text(msg));
    }

    public static void print(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void printTag(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void trace(String msg) {
        Log.v(TAG, text(msg));
    }

    public static void trace(String tag, String msg) {
        Log.v(tag, text(msg));
    }
}
