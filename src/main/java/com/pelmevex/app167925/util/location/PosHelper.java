/*
 * A shared singleton that starts a Baidu location request through LocationHelper and stores the
 * result for later reads. Each startLocation makes a fresh LocationClient and stops it once its
 * first answer arrives.
 */
package com.pelmevex.app167925.util.location;

import android.app.Activity;

import com.baidu.location.LocationClient;
import com.pelmevex.app167925.entity.BaiduEntity;
import com.pelmevex.app167925.util.LocationHelper;

/** Finds where the device is, once per request, and keeps the last position found. */
public class PosHelper {
    private static PosHelper instance;
    /**
     * Null until the first answer arrives; each later answer replaces it.
     */
    private BaiduEntity lastPosition;

    public static synchronized PosHelper getInstance() {
        if (instance == null) {
            instance = new PosHelper();
        }
        return instance;
    }

    public void startLocation(Activity activity) {
        // Built on the application context, so the client does not hold the activity.
        final LocationClient client = new LocationClient(activity.getApplicationContext());
        new LocationHelper().startLocation(client, new LocationHelper.LocationResultCallback() {
            @Override
            public void response(BaiduEntity position) {
                lastPosition = position;
                client.stop();
            }
        });
    }

    public BaiduEntity getLastPosition() {
        return lastPosition;
    }
}
