// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (the Baidu LBS SDKs are not served by the
// registry). There is no positioning service: after start() the listeners get the position of the setting, which
// setPosition changes (by default a fixed point in Beijing), once or every scan span until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static volatile double settingLatitude = 39.908823;
    private static volatile double settingLongitude = 116.39747;
    private static volatile String settingCity = "Beijing";
    private static volatile String settingDistrict = "东城区";
    private static volatile String settingAddress = "中国北京市东城区";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            } else {
                started = false;
            }
        }
    };

    public LocationClient(Context context) {
    }

    /** The position that every client reports from now on. */
    public static void setPosition(double latitude, double longitude, String city, String district, String address) {
        settingLatitude = latitude;
        settingLongitude = longitude;
        settingCity = city;
        settingDistrict = district;
        settingAddress = address;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /** The first report follows on the main thread, so listeners registered right after start() hear it. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation currentLocation() {
        BDLocation location = new BDLocation();
        location.locType = BDLocation.TypeNetWorkLocation;
        location.latitude = settingLatitude;
        location.longitude = settingLongitude;
        location.radius = 40f;
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        if (option.needAddress) {
            location.addrStr = settingAddress;
            location.city = settingCity;
            location.district = settingDistrict;
        }
        if (option.needLocationDescribe) {
            location.locationDescribe = settingAddress;
        }
        location.poiList = option.needPoiList ? new ArrayList<Poi>() : null;
        return location;
    }
}
