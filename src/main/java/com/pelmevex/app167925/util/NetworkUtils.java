/*
 * Turns the app's network type and the SIM operator into the numeric codes that requests carry.
 * Each value is read again on every call.
 */
package com.pelmevex.app167925.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.pelmevex.app167925.MyApplication;

/** The connection and carrier, as codes that feed requests carry. */
public class NetworkUtils {
    public static final int CONNECTION_UNKNOWN = 0;
    public static final int CONNECTION_WIFI = 1;
    public static final int CONNECTION_2G = 2;
    public static final int CONNECTION_3G = 3;
    public static final int CONNECTION_4G = 4;

    public static int getConnectionType(Context context) {
        // The type string comes from MyApplication, and any value other than the four listed,
        // including an empty one, gives CONNECTION_UNKNOWN.
        switch (MyApplication.getNetworkType()) {
            case "wifi":
                return CONNECTION_WIFI;
            case "2g":
                return CONNECTION_2G;
            case "3g":
                return CONNECTION_3G;
            case "4g":
                return CONNECTION_4G;
            default:
                return CONNECTION_UNKNOWN;
        }
    }

    /** 1 China Mobile, 2 China Unicom, 3 China Telecom, 0 other or none. */
    public static int getOperatorType(Context context) {
        // A missing telephony service gives 0, and so does any operator code not listed below.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null) {
            return 0;
        }
        switch (operator) {
            case "46000": case "46002": case "46007":
                return 1;
            case "46001": case "46006":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }
}
