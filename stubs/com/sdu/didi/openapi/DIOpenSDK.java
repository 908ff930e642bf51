// Stand-in for the DiDi ride-hailing SDK's com.sdu.didi.openapi.DIOpenSDK (no public coordinates). The DiDi service is
// not rebuilt: registering is remembered, and the ride page does not open.
package com.sdu.didi.openapi;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class DIOpenSDK {
    private static String appKey;

    public static void registerApp(Context context, String appKey, String secret) {
        DIOpenSDK.appKey = appKey;
    }

    /** Would open DiDi's ride page; there is no DiDi service here, so it only logs the request. */
    public static void showDDPage(Context context, HashMap<String, String> params) {
        Log.i("DIOpenSDK", "DiDi page not available (app key " + appKey + "), params " + params);
    }
}
