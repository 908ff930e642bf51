/*
 * Builds request bodies for the home feed, tab pages, liker lists, weather, entrance and bar
 * logging, and the box ad. Each method fills a new fastjson JSONObject and hands it, with an
 * ApiUrls endpoint and the caller's callback, to the inherited request; results come back only
 * through that callback. Six methods post to the same homeTabData endpoint and differ only in
 * which of tab_id, page, cursor, tag_id, city and last_time they include, so the caller picks the
 * variant by the keys it needs. Nothing is kept between calls, so any paging position must be held
 * and passed in by the caller.
 */
package com.pelmevex.app167925.api;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.base.BaseApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;

public class FeedApi<T> extends BaseApi<T> {

    /**
     * Paging position comes wholly from the caller: page plus four values from the previous load,
     * sent under last_time, last_side_id, last_post_id and last_refresh_time, which the caller
     * must keep and pass back on each call.
     */
    public void fetchHomeIndex(int page, String lastRefreshStrTime, String lastSid, String lastPid,
        String lastLoadTime, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("last_time", lastRefreshStrTime);
            params.put("last_side_id", lastSid);
            params.put("last_post_id", lastPid);
            params.put("last_refresh_time", lastLoadTime);
        } catch (Exception e) {
            // The catch only prints the trace, so request below still runs with whatever keys were
            // put before the failure; the other methods share this pattern.
            e.printStackTrace();
        }

        // page is numeric while the four cursor values are strings, so empty or null values are
        // put exactly as passed.
        request(ApiUrls.homeIndex, params, callback);
    }

    /**
     * Only the page number is sent.
     */
    public void fetchHomeActivities(int page, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.homeActivities, params, callback);
    }

    /**
     * Same body shape as fetchHomeActivities, sent to homeGetRecommend instead.
     */
    public void fetchHomeRecommend(int page, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.homeGetRecommend, params, callback);
    }

    /**
     * Empty body, so the endpoint alone selects the call.
     */
    public void fetchBaseSetting(final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        request(ApiUrls.homeBaseSetting, params, callback);
    }

    /**
     * Targets another user's list by numeric uid; fetchMyLikers sends a type in its place and no
     * uid.
     */
    public void fetchStrangerLikers(int uid, int page, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.strangerLikerList, params, callback);
    }

    /**
     * Sends a numeric type and page, with no user id, to myLikerList.
     */
    public void fetchMyLikers(int type, int page, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.myLikerList, params, callback);
    }

    /**
     * The name string is sent unchanged as the only key.
     */
    public void fetchWeather(String name, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("name", name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.weather, params, callback);
    }

    /**
     * id is sent as a string; logBar builds the same one-key body for the logBar endpoint.
     */
    public void logEntrance(String id, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.logEntrance, params, callback);
    }

    public void logBar(String id, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.logBar, params, callback);
    }

    public void fetchCityTab(int page, int tabId, String city, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("tab_id", 1);
            params.put("page", page);
            params.put("cursor", tabId);
            params.put("city", city);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.homeTabData, params, callback);
    }

    /**
     * Sends only tab_id and page, the smallest of the homeTabData bodies.
     */
    public void fetchTabPage(int tabId, int page, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("tab_id", tabId);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.homeTabData, params, callback);
    }

    /**
     * Builds the same tab_id and page body for homeTabData as fetchTabPage.
     */
    public void fetchTabPageAlt(int tabId, int page, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("tab_id", tabId);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.homeTabData, params, callback);
    }

    /**
     * Empty body.
     */
    public void fetchHomeTabs(final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        request(ApiUrls.homeGetTabs, params, callback);
    }

    /**
     * Adds a numeric cursor to the tab_id and page keys.
     */
    public void fetchTabCursor(int tabId, int page, int cursor, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("tab_id", tabId);
            params.put("cursor", cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.homeTabData, params, callback);
    }

    /**
     * Adds tag_id and last_time to the tab_id and page keys, all numeric.
     */
    public void fetchTabTagPage(int tabId, int tagId, int page, int status,
        final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("tab_id", tabId);
            params.put("tag_id", tagId);
            params.put("page", page);
            params.put("last_time", status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.homeTabData, params, callback);
    }

    /**
     * Posts to subjectIndex rather than homeTabData and sends sid where the tab methods send
     * tab_id.
     */
    public void fetchSubjectIndex(int sid, int topicId, int page, int num,
        final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("sid", sid);
            params.put("tag_id", topicId);
            params.put("page", page);
            params.put("last_time", num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.subjectIndex, params, callback);
    }

    /**
     * Pairs tab_id with a city string, plus page and last_time.
     */
    public void fetchTabCityPage(int tabId, String city, int page, int tagId,
        final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("tab_id", tabId);
            params.put("city", city);
            params.put("page", page);
            params.put("last_time", tagId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.homeTabData, params, callback);
    }

    /**
     * Empty body.
     */
    public void fetchHomeBoxAd(final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        request(ApiUrls.homeBoxAd, params, callback);
    }
}
