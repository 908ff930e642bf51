package com.pelmevex.app167925.util;

import android.app.Activity;
import android.os.Vibrator;

public class VibratorUtil {
    /**
     * milliseconds is the duration; the VIBRATE permission is required.
     */
    public static void vibrate(Activity activity, long milliseconds) {
        ((Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE)).vibrate(milliseconds);
    }
}
