package com.pelmevex.app167925.util;

import android.content.Context;

/**
 * The device identifier that feed requests carry. Apps cannot read the IMEI without a privileged
 * permission, so the Android id stands in for it.
 */
public class ImeiUtils {
    public static String getImei(Context context) {
        return DeviceInfo.getDeviceId();
    }
}
