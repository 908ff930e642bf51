/*
 * Builds request bodies for forums and threads: listing, collecting, posting, replying, rewards
 * and deletion. Each method fills a new fastjson JSONObject with the keys its endpoint expects and
 * hands it, with an ApiUrls constant and the caller's callback, to the inherited request; results
 * reach the caller only through that callback. Some endpoints serve two methods: forumThreads
 * takes both thread-list variants and postNewThread takes both publish variants, which differ in
 * the extra keys they add. In both list methods a typeid of -1 means the typeid key is left out.
 * No state is kept between calls.
 */
package com.pelmevex.app167925.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.base.BaseApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;

public class ThreadApi<T> extends BaseApi<T> {

    /**
     * Empty body.
     */
    public void fetchForumJuhe(final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        request(ApiUrls.forumJuhe, params, callback);
    }

    /**
     * order is sent as a string beside the numeric page.
     */
    public void fetchHotThreads(int page, String order, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("order", order);
        } catch (Exception e) {
            // Only the trace is printed, so request still runs with the keys put so far; the
            // methods below share this pattern.
            e.printStackTrace();
        }

        request(ApiUrls.forumHotThreads, params, callback);
    }

    /**
     * fid is a string and the ordering and filter values are ints; every argument is sent except
     * typeid when it equals -1.
     */
    public void fetchThreadList(int page, int typeid, String fid, int firstorder, int ordertype,
        int digest, int sortid, String sortInfo, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            // -1 is the no-filter value: typeid 3 sends "typeid":3, typeid 0 is still sent, and
            // typeid -1 adds no typeid key at all.
            if (typeid != -1) {
                params.put("typeid", typeid);
            }
            params.put("fid", fid);
            params.put("ordertype", ordertype);
            params.put("digest", digest);
            params.put("sortid", sortid);
            params.put("sortinfo", sortInfo);
            params.put("firstorder", firstorder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.forumThreads, params, callback);
    }

    /**
     * type is sent as iscollect; updateForumSubscribe builds the same body for collectForumAlt.
     */
    public void updateForumCollect(String fid, int type, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("fid", fid);
            params.put("iscollect", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.collectForum, params, callback);
    }

    /**
     * Sends only the numeric id and type.
     */
    public void fetchForums(int id, int type, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("id", id);
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.forums, params, callback);
    }

    public void updateForumSubscribe(String fid, int type, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("fid", fid);
            params.put("iscollect", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.collectForumAlt, params, callback);
    }

    /**
     * page is a string here, unlike the int pages in the other methods.
     */
    public void fetchSubforums(String fid, String page, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("fid", fid);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.forumSubforums, params, callback);
    }

    /**
     * Sends only fid to forumInfo; fetchForumInfo sends the same body to forumGetForum.
     */
    public void fetchForum(String fid, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("fid", fid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.forumInfo, params, callback);
    }

    /**
     * subject goes out as title and postMessage as content, and the flashatt JSONArray is put as
     * the array itself.
     */
    public void publishThread(String fid, String subject, String postMessage, JSONArray flashatt,
        final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("fid", fid);
            params.put("title", subject);
            params.put("content", postMessage);
            params.put("flashatt", flashatt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.postNewThread, params, callback);
    }

    /**
     * Adds type and sort fields, location, device and network data to the title and content;
     * osVersion is sent under device, product under product_code and the int array of user ids
     * under at_uid, and no flashatt key is added.
     */
    public void publishThreadDetailed(String fid, String subject, String postMessage, int typeId,
        int sortId,
        String typeOption, int typeExpiration, String lat, String lng, String mac, String osVersion,
        String net, String product, int[] userIds, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("fid", fid);
            params.put("title", subject);
            params.put("content", postMessage);
            params.put("typeid",typeId);
            params.put("sortid", sortId);
            params.put("typeoption", typeOption);
            params.put("typeexpiration", typeExpiration);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("mac", mac);
            params.put("device", osVersion);
            params.put("net", net);
            params.put("product_code", product);
            params.put("at_uid", userIds);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.postNewThread, params, callback);
    }

    /**
     * Keys the collect flag by a numeric tid, whereas updateForumCollect keys it by fid.
     */
    public void updateThreadCollect(int tid, int type, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("tid", tid);
            params.put("iscollect", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.collectThread, params, callback);
    }

    /**
     * toUid and tid are strings, title is sent as threadtitle and position as a number.
     */
    public void pingThread(int type, String toUid, String tid, String title, int position,
        final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("tid", tid);
            params.put("touid", toUid);
            params.put("threadtitle", title);
            params.put("position", position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.pingThread, params, callback);
    }

    /**
     * sidePid goes out as side_id and type as position.
     */
    public void likeSide(String sidePid, int type, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("side_id", sidePid);
            params.put("position", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.likeSide, params, callback);
    }

    /**
     * Sends the thread title as threadtitle along with pid, quoteuid and touid, plus the same
     * location, device, product_code and at_uid keys as publishThreadDetailed.
     */
    public void replyThread(String fid, String tid, String title, String pid, String toUid,
        String content,
        String quoteUid, JSONArray comAttastr, int position, String lat, String lng, String mac,
        String device, String net, String product, int[] userIds, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("fid", fid);
            params.put("tid", tid);
            params.put("threadtitle", title);
            params.put("pid", pid);
            params.put("quoteuid", quoteUid);
            params.put("touid", toUid);
            params.put("content", content);
            params.put("position", position);
            params.put("lat", lat);
            params.put("lng", lng);
            params.put("mac", mac);
            params.put("device", device);
            params.put("net", net);
            params.put("product_code", product);
            params.put("at_uid", userIds);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.replyThread, params, callback);
    }

    public void fetchForumInfo(String fid, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("fid", fid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.forumGetForum, params, callback);
    }

    /**
     * Sends type, a string id and page to rewardListAlt.
     */
    public void fetchRewardList(int type, String id, int page, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("id", id);
            params.put("page", page);

        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.rewardListAlt, params, callback);
    }

    /**
     * Sends the numeric tid and page.
     */
    public void fetchRecommendResult(int tid, int page, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("tid", tid);
            params.put("page", page);

        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.forumRecommendResult, params, callback);
    }

    /**
     * Sends the thread and forum ids as strings.
     */
    public void deleteMyThread(String tid, String fid, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("tid", tid);
            params.put("fid", fid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.forumDeleteMyThread, params, callback);

    }

    /**
     * Tab variant of fetchThreadList: firstorder is sent as tabid, ordertype and digest are not
     * sent, and typeid follows the same -1 rule.
     */
    public void fetchTabThreadList(int page, int typeid, String fid, int firstorder, int sortid,
        String sortInfo, final ApiCallback<T> callback) {
        final JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            if (typeid != -1) {
                params.put("typeid", typeid);
            }
            params.put("fid", fid);
            params.put("tabid", firstorder);
            params.put("sortid", sortid);
            params.put("sortinfo", sortInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.forumThreads, params, callback);
    }
}
