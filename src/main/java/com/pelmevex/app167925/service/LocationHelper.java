/*
 * Wraps one Baidu LocationClient that is created with the default option at construction.
 * Listeners are registered on that client, and start and stop act only when the client's current
 * state calls for it. The last fix is kept only when a caller passes it to setLocation; nothing
 * here stores fixes from the client by itself.
 */
package com.pelmevex.app167925.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * The application's one location client (MyApplication.locationService): screens register a
 * listener, start it, stop it when they have a fix, and may keep the last fix here for reuse.
 */
public class LocationHelper {

    private final LocationClient client;
    /**
     * The fix stored by setLocation; it is null until then, which is what hasLocation checks.
     */
    private BDLocation location;

    public LocationHelper(Context context) {
        client = new LocationClient(context);
        // Built by the same method as getDefaultOption, so a fresh helper locates once with
        // address and POIs until setLocationOption replaces the option.
        client.setLocOption(getDefaultLocationClientOption());
    }

    public boolean registerListener(BDAbstractLocationListener listener) {
        if (listener == null) {
            // A null listener is refused with false and never reaches the client.
            return false;
        }
        client.registerLocationListener(listener);
        return true;
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    /** Applies the option while the client is stopped. */
    public boolean setLocationOption(LocationClientOption option) {
        if (option == null) {
            return false;
        }
        if (client.isStarted()) {
            // The client is stopped here and not restarted afterwards, so callers must call start
            // again to locate with the new option.
            client.stop();
        }
        client.setLocOption(option);
        return true;
    }

    /** One fix in bd09ll with address and nearby POIs. */
    public LocationClientOption getDefaultLocationClientOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        return option;
    }

    public LocationClientOption getDefaultOption() {
        // Returns a newly built option on each call, the same as getDefaultLocationClientOption.
        return getDefaultLocationClientOption();
    }

    public void start() {
        // Guarded so that a second start while the client is running does not restart the request.
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        // Stopping an idle client does nothing.
        if (client.isStarted()) {
            client.stop();
        }
    }

    public void setLocation(BDLocation location) {
        this.location = location;
    }

    public BDLocation getLocation() {
        return location;
    }

    public boolean hasLocation() {
        return location != null;
    }
}
