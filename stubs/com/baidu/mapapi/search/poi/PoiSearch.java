// Stand-in for the Baidu search SDK's com.baidu.mapapi.search.poi.PoiSearch (not served by the registry). A nearby
// search asks the map service's reverse geocoder for the places within the radius of the point, as the pai place
// picker asks it (the geocoder/v2/ route at the server address of the app's settings), keeps those whose name holds
// the keyword, nearest first, and answers the asked page on the main thread (nothing found when the service cannot
// be reached).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.pelmevex.app167925.util.AppSettings;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** @return whether the search was sent (it needs a keyword and a location) */
    public boolean searchNearby(final PoiNearbySearchOption option) {
        final OnGetPoiSearchResultListener target = listener;
        if (target == null || option.keyword == null || option.location == null) {
            return false;
        }
        final String url = AppSettings.getInstance().getServerUrl() + "geocoder/v2/?output=json&pois=1&radius="
                + option.radius + "&location=" + option.location.latitude + "," + option.location.longitude;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PoiInfo> page = page(find(url, option.keyword), option);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == target) {
                            target.onGetPoiResult(new PoiResult(page));
                        }
                    }
                });
            }
        }).start();
        return true;
    }

    /** The geocoder's places whose name holds the keyword (in any case), in its order. */
    private static List<PoiInfo> find(String url, String keyword) {
        List<PoiInfo> found = new ArrayList<>();
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            JSONArray pois = new JSONObject(body.toString("UTF-8")).getJSONObject("result").getJSONArray("pois");
            for (int i = 0; i < pois.length(); i++) {
                JSONObject poi = pois.getJSONObject(i);
                if (poi.getString("name").toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                    PoiInfo info = new PoiInfo();
                    info.name = poi.getString("name");
                    info.address = poi.optString("addr");
                    JSONObject point = poi.getJSONObject("point");
                    info.location = new LatLng(point.getDouble("y"), point.getDouble("x"));
                    found.add(info);
                }
            }
        } catch (IOException | JSONException e) {
            // the service could not be reached or answered no places: nothing found
        }
        return found;
    }

    /** Page pageNum (from 0) of pageCapacity places. */
    private static List<PoiInfo> page(List<PoiInfo> found, PoiNearbySearchOption option) {
        int from = Math.min(found.size(), option.pageNum * option.pageCapacity);
        return new ArrayList<>(found.subList(from, Math.min(found.size(), from + option.pageCapacity)));
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
