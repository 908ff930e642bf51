/*
 * Covers nearby-user search, message lists, user and chat lookups, and group creation, membership,
 * applications and notices. The class holds no state, so calls are independent and can come in any
 * order. Each put sits in a try block whose catch only prints the stack trace. If a put failed,
 * the request would still go out with whatever keys were added before it.
 */
package com.pelmevex.app167925.api;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.base.BaseApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;

import java.util.List;

/**
 * Every call builds a fresh fastjson JSONObject and hands it to BaseApi.request. The string keys,
 * not the Java parameter names, are what get passed on, so renaming a key changes the request.
 * Overloads taking requestTag forward it as an extra argument; the rest use the shorter request.
 */
public class SocialApi<T> extends BaseApi<T> {
    /**
     * The second coordinate, lat, goes under "latitude". Coordinates are passed as strings
     * exactly as given, with no parsing or range check, while the int filters go in as numbers.
     */
    public void searchNearbyUsers(String lng, String lat, int gender, int expire, int age, int page, String requestTag, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("longitude", lng);
            params.put("latitude", lat);
            params.put("gender", gender);
            // expire is sent under "expirelimit", not under a key named after the argument.
            params.put("expirelimit", expire);
            params.put("age", age);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The caller's requestTag is passed unchanged to requestWithTag together with the
        // endpoint.
        requestWithTag(ApiUrls.sideNearUserList, params, requestTag, apiCallback);
    }

    /**
     * Builds exactly the same six keys from the same arguments as searchNearbyUsers. Only the
     * endpoint constant differs, so the two bodies stay identical only as long as both are edited
     * together.
     */
    public void searchUserNearList(String lng, String lat, int gender, int expire, int age, int page, String requestTag, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("longitude", lng);
            params.put("latitude", lat);
            params.put("gender", gender);
            params.put("expirelimit", expire);
            params.put("age", age);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestWithTag(ApiUrls.userNearList, params, requestTag, apiCallback);
    }

    /**
     * Here last_id is a string. loadJiaoyouMessages sends the same key as an int, so the value type
     * depends on which method is used.
     */
    public void loadMessageList(String type, String last_id, String requestTag, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            params.put("last_id", last_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestWithTag(ApiUrls.messageListMsg, params, requestTag, apiCallback);
    }

    /**
     * No requestTag here, so this goes through the shorter request overload.
     */
    public void loadUserInfo(String uid, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.getUserInfo, params, apiCallback);
    }

    /**
     * Takes a raw ApiCallback rather than ApiCallback<T>, so the callback's type parameter is not
     * tied to the class's T here.
     */
    public void deleteMessages(String type, String off_set, String requestTag, ApiCallback apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            // The offset goes out as a string under "off_set", with the underscore kept.
            params.put("off_set", off_set);
        } catch (Exception e) {
            e.printStackTrace();
        }

        requestWithTag(ApiUrls.messageListDel, params, requestTag, apiCallback);
    }

    public void loadChatPermissions(String userid, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            // The userid argument is sent under "user_id".
            params.put("user_id", userid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.chatPermissions, params, apiCallback);
    }

    public void checkGroupForbid(String id, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            // The id argument is sent under "eid", the same key loadGroupInfo uses, and as a
            // string rather than an int gid.
            params.put("eid", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupIsForbid, params, apiCallback);
    }

    public void loadFollowers(ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        request(ApiUrls.followers, params, apiCallback);
    }

    public void updateBadman(String type, String badman_id, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
            // Both type and badman_id are strings, so the caller decides their textual form.
            params.put("badman_id", badman_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.badman, params, apiCallback);
    }

    /**
     * Each value is built as "" plus the argument, so every field is sent as a string. A null
     * argument becomes the four-letter text "null" rather than a missing or JSON-null value: with
     * nick == null, "fromNick" is "null".
     */
    public void sendWelcomeMessage(String uid, String nick, String headimg
            , String user_id, String icon, String user_nick, String content, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            // The first three arguments fill the from* keys, so uid, nick and headimg land under
            // "fromId", "fromNick" and "fromIcon".
            params.put("fromId", "" + uid);
            params.put("fromNick", "" + nick);
            params.put("fromIcon", "" + headimg);
            // user_id, not uid, is what goes under "uid". Likewise icon and user_nick fill "icon"
            // and "nick", so swapping argument order swaps sender and target fields.
            params.put("uid", "" + user_id);
            params.put("icon", "" + icon);
            params.put("nick", "" + user_nick);
            params.put("content", "" + content);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.siteWelcome, params, apiCallback);
    }

    /**
     * Empty, non-null parameter object, like loadFollowers.
     */
    public void deleteLbsInfo(ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        request(ApiUrls.delLbsInfo, params, apiCallback);
    }

    public void loadGoldList(String last_id, String requestTag, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("last_id", last_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike the int-based jiaoyou lists below, this list takes a string cursor and a
        // requestTag, so it goes through requestWithTag.
        requestWithTag(ApiUrls.listGold, params, requestTag, apiCallback);
    }

    /**
     * last_id is put as a number here, unlike the string form in loadGoldList.
     */
    public void loadJiaoyouMessages(int last_id, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("last_id", last_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.jiaoyouMessageList, params, apiCallback);
    }

    /**
     * Same single int "last_id" body as loadJiaoyouMessages, sent to the delete endpoint instead.
     */
    public void deleteJiaoyouMessages(int last_id, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("last_id", last_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.jiaoyouMessageListDel, params, apiCallback);
    }

    public void loadGroupInfo(String eid, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            // The group id is a string under "eid" here, while most group calls below send an int
            // under "gid".
            params.put("eid", eid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupInfo, params, apiCallback);
    }

    /**
     * Sends an empty but non-null parameter object; the check depends only on the endpoint.
     */
    public void checkGroupCanCreate(ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        request(ApiUrls.groupCanCreate, params, apiCallback);
    }

    /**
     * Both gid and page are ints, so they are stored as JSON numbers, e.g. gid 5, page 2 gives
     * {"gid":5,"page":2}.
     */
    public void getGroupMembers(int gid, int page, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupUserList, params, apiCallback);
    }

    public void searchGroupMembers(int eid, String text, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            // The eid argument is sent under "gid": searchGroupMembers(12, "ab", cb) yields
            // "gid":12 and "text":"ab".
            params.put("gid", eid);
            params.put("text", text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupSearchUser, params, apiCallback);
    }

    /**
     * Paged variant; loadAllMyGroups hits a different endpoint with no parameters at all.
     */
    public void requestMyGroups(int page, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.myGroup, params, apiCallback);
    }

    public void loadAllMyGroups(ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        request(ApiUrls.myAllGroup, params, apiCallback);
    }

    /**
     * No gid is sent when creating a group; createGroupAgain and saveGroupInfo send the same three
     * strings plus an int gid.
     */
    public void createGroup(String name, String cover, String desc, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("name", name);
            params.put("cover", cover);
            params.put("desc", desc);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupCreate, params, apiCallback);
    }

    public void loadGroupsPage(int page, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupList, params, apiCallback);
    }

    public void loadGroupCreateInfo(int gid, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupCreateInfo, params, apiCallback);
    }

    /**
     * Same gid and type keys as changeGroupSearch; only the endpoint differs.
     */
    public void closeGroup(int gid, int type, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupClose, params, apiCallback);
    }

    public void quitGroup(int gid, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupQuit, params, apiCallback);
    }

    /**
     * Body is identical to saveGroupInfo's, keys and all; only the endpoint constant tells the two
     * operations apart.
     */
    public void createGroupAgain(int gid, String name, String cover, String desc, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
            params.put("name", name);
            params.put("cover", cover);
            params.put("desc", desc);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupCreateAgain, params, apiCallback);
    }

    public void saveGroupInfo(int gid, String name, String cover, String desc, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
            params.put("name", name);
            params.put("cover", cover);
            params.put("desc", desc);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupModify, params, apiCallback);
    }

    public void changeGroupSearch(int gid, int type, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupChangeSearch, params, apiCallback);
    }

    /**
     * Body carries only the int gid; requestAddableContacts builds the same body for a different
     * endpoint.
     */
    public void requestGroupAtUsers(int gid, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupAtUserList, params, apiCallback);
    }

    public void requestAddableContacts(int gid, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupFollowUserList, params, apiCallback);
    }

    /**
     * Only the page number is sent, so the group-notice list is scoped by whatever the endpoint
     * itself implies.
     */
    public void requestGroupInform(int page, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupNotice, params, apiCallback);
    }

    public void loadApplyDetail(int apply_id, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("apply_id", apply_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupApplyInfo, params, apiCallback);
    }

    public void checkGroupCanAdd(int gid, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupCanAdd, params, apiCallback);
    }

    public void applyAddGroup(int gid, String reason, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
            params.put("reason", reason);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupApplyAdd, params, apiCallback);
    }

    /**
     * apply_id and type go in as numbers and reason as a string. The same "reason" key that
     * applyAddGroup uses carries the reviewer's text here.
     */
    public void handleJoinApply(int apply_id, int type, String reason, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("apply_id", apply_id);
            params.put("reason", reason);
            params.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupApplyVerify, params, apiCallback);
    }

    /**
     * Text search over groups with a page number; searchGroupMembers instead scopes its text to
     * one gid and sends no page.
     */
    public void searchGroups(String text, int page, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("text", text);
            params.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupSearch, params, apiCallback);
    }

    public void loadGroupInfoForApply(int gid, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupInfoForApply, params, apiCallback);
    }

    /**
     * The notice text is sent as given under "notice", alongside the int gid.
     */
    public void updateGroupNotice(int gid, String notice, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
            params.put("notice", notice);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupModifyNotice, params, apiCallback);
    }

    public void addGroupMembers(int gid, List<Integer> list, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
            // The list object itself is stored under "uids". When fastjson writes the object out
            // it becomes a JSON array, so a list of 3 and 7 gives "uids":[3,7].
            params.put("uids", list);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupInviteUser, params, apiCallback);
    }

    /**
     * Same gid-plus-"uids" shape as addGroupMembers, sent to the member-removal endpoint.
     */
    public void deleteGroupMembers(int gid, List<Integer> list, ApiCallback<T> apiCallback) {
        JSONObject params = new JSONObject();
        try {
            params.put("gid", gid);
            params.put("uids", list);
        } catch (Exception e) {
            e.printStackTrace();
        }

        request(ApiUrls.groupDelUser, params, apiCallback);
    }
}
