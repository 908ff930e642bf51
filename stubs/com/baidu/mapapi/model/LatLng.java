// Stand-in for the Baidu map SDK's com.baidu.mapapi.model.LatLng (the Baidu LBS SDKs are not served by the registry).
package com.baidu.mapapi.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
