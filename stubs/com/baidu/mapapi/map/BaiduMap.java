// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap (the Baidu LBS SDKs are not served by the registry).
// The map engine is not rebuilt: nothing is drawn, but the map keeps its status and tells its listener of changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    /** Status changes that the app's code asks for. */
    public static final int REASON_DEVELOPER_ANIMATION = 3;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private MapStatus status = new MapStatus(new LatLng(39.908823, 116.39747), 12f);
    private OnMapStatusChangeListener listener;

    BaiduMap() {
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        OnMapStatusChangeListener target = listener;
        if (target != null) {
            target.onMapStatusChangeStart(status);
            target.onMapStatusChangeStart(status, REASON_DEVELOPER_ANIMATION);
        }
        status = update.applyTo(status);
        if (target != null) {
            target.onMapStatusChange(status);
            target.onMapStatusChangeFinish(status);
        }
    }

    public void setMapType(int type) {
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }
}
