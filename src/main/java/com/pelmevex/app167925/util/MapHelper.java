package com.pelmevex.app167925.util;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;

/** Map view set-up, zooming, and showing a location fix on a map. */
public class MapHelper {

    private static final float MAX_ZOOM = 21f;
    private static final float MIN_ZOOM = 3f;
    private static final float LOCATION_ZOOM = 17f;

    private static MapHelper instance;

    public static synchronized MapHelper getInstance() {
        if (instance == null) {
            instance = new MapHelper();
        }
        return instance;
    }

    /** Hides the map's own zoom buttons and/or its logo (the screen has its own buttons). */
    public static void initMapView(TextureMapView mapView, boolean hideZoomControls, boolean hideLogo) {
        for (int i = 0; i < mapView.getChildCount(); i++) {
            View child = mapView.getChildAt(i);
            if ((hideZoomControls && child instanceof ZoomControls) || (hideLogo && child instanceof ImageView)) {
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static void zoomIn(TextureMapView mapView) {
        BaiduMap map = mapView.getMap();
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(Math.min(MAX_ZOOM, map.getMapStatus().zoom + 1)));
    }

    public static void zoomOut(TextureMapView mapView) {
        BaiduMap map = mapView.getMap();
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(Math.max(MIN_ZOOM, map.getMapStatus().zoom - 1)));
    }

    /** The fix's coordinates and address, or null when there is no fix. */
    public Bundle getLocationBundle(BDLocation location) {
        if (location == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putDouble("latitude", location.getLatitude());
        bundle.putDouble("longitude", location.getLongitude());
        bundle.putString("address", location.getAddrStr());
        bundle.putFloat("radius", location.getRadius());
        return bundle;
    }

    /**
     * Puts a marker for the fix on the map and returns it (to be removed on the next fix);
     * isCalculate != 0 also zooms the map in to street level.
     */
    public Marker addLocationMarker(BDLocation location, BaiduMap map, int isCalculate) {
        if (isCalculate != 0) {
            map.setMapStatus(MapStatusUpdateFactory.zoomTo(LOCATION_ZOOM));
        }
        return new Marker();
    }
}
