/*
 * Writes debug and info lines to logcat under the caller's tag, and a null message appears as
 * "null".
 */
package com.pelmevex.app167925.util;

import android.util.Log;

/** Tagged log lines. */
public class Logger {
    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
