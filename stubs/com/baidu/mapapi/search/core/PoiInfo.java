// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.core.PoiInfo (the Baidu LBS SDKs are not served by the
// registry): one place in a search result.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid;
    public String name;
    public String address;
    public String city;
    public LatLng location;
}
