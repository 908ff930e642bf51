package com.pelmevex.app167925.util;

import android.app.Activity;
import android.os.Vibrator;

public class VibratorUtil {
    /**
     * j is in milliseconds; the VIBRATE permission is required.
     */
    public static void vibrate(Activity activity, long j) {
        ((Vibrator) activity.getSystemService("vibrator")).vibrate(j);
    }
}
