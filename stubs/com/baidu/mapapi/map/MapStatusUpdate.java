// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate (the Baidu LBS SDKs are not served by the
// registry): a change to a map's status.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final Float zoom;

    MapStatusUpdate(Float zoom) {
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus status) {
        return new MapStatus(status.target, zoom != null ? zoom : status.zoom);
    }
}
