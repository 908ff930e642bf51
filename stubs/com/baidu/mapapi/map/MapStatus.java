// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatus (the Baidu LBS SDKs are not served by the registry):
// where a map is centred and its zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final LatLng target;
    public final float zoom;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
