/*
 * Reads the values that identify this device and its screen, each as text, using the application
 * instance for system settings and display metrics. Each getter reads again on every call, and
 * nothing is kept between calls.
 */
package com.pelmevex.app167925.util;

import android.os.Build;
import android.provider.Settings;

import com.pelmevex.app167925.MyApplication;

/** The device fields that requests carry. */
public class DeviceInfo {
    /** The Android id of this device and user. */
    public static String getDeviceId() {
        // ANDROID_ID can come back null, so it is turned into "" and callers always get a string.
        String id = Settings.Secure.getString(MyApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getPlatform() {
        return "android";
    }

    public static String getScreenWidth() {
        // The size is in pixels from the app's current display metrics, as a decimal string such
        // as "1080".
        return String.valueOf(MyApplication.getInstance().getResources().getDisplayMetrics().widthPixels);
    }

    public static String getScreenHeight() {
        return String.valueOf(MyApplication.getInstance().getResources().getDisplayMetrics().heightPixels);
    }
}
