// Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (not served by the registry). Analytics is an
// outside service that is not rebuilt: every call is accepted and nothing is recorded or sent.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void enableEncrypt(boolean enable) {
    }

    public static void setCatchUncaughtExceptions(boolean enable) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
