// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.util.EMLog (the SDK is not served by the registry).
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
