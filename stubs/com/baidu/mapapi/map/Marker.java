// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Marker (the Baidu LBS SDKs are not served by the registry).
// The map draws nothing, so there is nothing to take off it.
package com.baidu.mapapi.map;

public class Marker {
    public void remove() {
    }
}
