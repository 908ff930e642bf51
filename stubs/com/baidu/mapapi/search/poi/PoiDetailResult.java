// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiDetailResult (not served by the registry).
package com.baidu.mapapi.search.poi;

public class PoiDetailResult {
}
