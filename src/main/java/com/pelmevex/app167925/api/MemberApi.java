/*
 * Builds the JSON request bodies for user, social, messaging, profile, gift and envelope
 * endpoints, and hands each body to the inherited request or requestWithTag method with a constant
 * from ApiUrls. Each method creates its own JSONObject, so the calls share no state and can be
 * made in any order. Fields are set inside a try block whose catch prints the stack trace, and the
 * request is still sent with whatever keys were set before the failure. Several methods send an
 * argument under a key whose name differs from the parameter's name, so the key written here is
 * what reaches the server.
 */
package com.pelmevex.app167925.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.base.BaseApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.entity.my.EditInfoEntity;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.StringUtils;

/**
 * T is fixed when the class is instantiated and passed unchanged to every ApiCallback, so all
 * calls on one instance report through callbacks of the same result type.
 */
public class MemberApi<T> extends BaseApi<T> {

    /**
     * 关注用户
     */
    public void followUser(String followerId, int follow, ApiCallback<T> callback) {
        // follow is sent exactly as given, with no range check, and the endpoint decides what each
        // value means.
        JSONObject json = new JSONObject();
        try {
            json.put("follower_id", followerId);
            json.put("follow", follow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.follow, json, callback);
    }


    /**
     * 按类型分页获取好友列表
     */
    public void loadFriends(int type, int page, ApiCallback<T> callback) {
        // A fresh body is built on every call, so paging state such as the current page stays with
        // the caller and is never remembered here.
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.friends, json, callback);
    }

    /**
     * 获取个人主题列表
     */
    public void loadUserThreads(int page, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.userThreads, json, callback);
    }

    /**
     * 获取回复列表
     */
    public void loadUserReplyThreads(int page, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.userReplyThreads, json, callback);
    }

    /**
     * 获取消息列表
     *
     * @param type     消息类型
     * @param timerand 分页偏移
     * @param callback 回调函数
     */
    public void loadMessageList(int type, String timerand, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            // The timerand string goes out under the key offset, not page, so the caller pages by
            // passing back the offset value it holds.
            json.put("offset", timerand);
            json.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.messageList, json, callback);
    }

    public void deleteMessage(int type, String offset, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            // The parameter named offset is sent under the key id, so callers pass the identifier
            // of the message to delete here.
            json.put("id", offset);
            json.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.deleteMessage, json, callback);
    }

    /**
     * 获取会话列表
     */
    public void loadHlxDialogs(int page, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.hlxDialogs, json, callback);
    }

    /**
     * 获取私信消息
     *
     * @param page     页数
     * @param callback 回调函数
     */
    public void loadHlxConversation(int page, int plid, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("plid", plid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.hlxConversation, json, callback);
    }

    public void loadMySideReplies(String key, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            // key is a String sent under page, unlike the integer page of most other list methods,
            // so whatever token the caller holds is forwarded unchanged.
            json.put("page", key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.mySideReplies, json, callback);
    }

    public void loadMySides(String key, String poUid, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("page", key);
            // po_uid is added only when StringUtils.isEmpty reports poUid as non-empty; for a null
            // or empty poUid the body carries only page.
            if (!StringUtils.isEmpty(poUid))
                json.put("po_uid", poUid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.mySides, json, callback);
    }

    /**
     * 用户动态 加载更多
     */
    public void loadTimeline(String uid, String key, long last_post_id, long last_side_id, String last_year, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            // All five values go to the userList endpoint as given, with no defaults, so the
            // caller must supply every one of them, including the two long ids and the last_year
            // string.
            json.put("uid", uid);
            json.put("page", key);
            json.put("last_post_id", last_post_id);
            json.put("last_side_id", last_side_id);
            json.put("last_year", last_year);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.userList, json, callback);
    }

    /**
     * 根据用户Id请求用户资料页内容
     *
     * @param uid      用户id
     * @param callback 处理回调函数
     */
    public void loadUserProfile(String uid, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.userProfile, json, callback);
    }

    /**
     * 修改个人资料的单个字段：1 电话，2 性别，3 签名，4 生日，5 昵称
     *
     * @param actionType 操作类型
     * @param text       执行的文本
     * @param callback   回调函数
     */
    public void updateProfileField(int actionType, String text, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            // Exactly one key is set, chosen by actionType. For example, actionType 3 with text
            // "hi" gives {"sign":"hi"}, while any value outside 1 to 5 matches no branch and sends
            // an empty body to editUser.
            if (3 == actionType) {
                json.put("sign", text);
            } else if (2 == actionType) {
                json.put("gender", text);
            } else if (1 == actionType) {
                json.put("phone", text);
            } else if (4 == actionType) {
                json.put("birthday", text);
            } else if (5 == actionType) {
                json.put("nickname", text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.editUser, json, callback);
    }

    public void selectCover(String id, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.selectCover, json, callback);
    }

    /**
     * 分页获取排名列表
     *
     * @param page     页数
     * @param callback 回调函数
     */
    public void loadBadmanList(int page, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.badmanList, json, callback);
    }

    public void loadGoldLevel(String action, String keywords, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            // action is sent under uid and keywords under username, so the caller passes the user
            // id first and the name second.
            json.put("uid", action);
            json.put("username", keywords);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.goldLevel, json, callback);
    }

    public void loadProfileJudge(int id, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            // The int id is sent under uid, so it must be a user id.
            json.put("uid", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.profileJudge, json, callback);
    }

    /**
     * 加载提醒设置列表
     */
    public void loadAlertSettings(String action, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        // No fields are set in the body, and action travels as a separate tag argument to
        // requestWithTag rather than as a key inside the JSON.
        requestWithTag(ApiUrls.alertSetList, json, action, callback);
    }

    /**
     * 修改提醒设置项
     *
     * @param type 类型
     * @param on   是否忽略
     */
    public void setItemIgnored(int type, int on, String action, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("item", type);
            json.put("is_ignore", on);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the same tagged request path as loadAlertSettings, so a caller can tell this response
        // apart by its action tag.
        requestWithTag(ApiUrls.alertSetChange, json, action, callback);
    }

    /**
     * 设置打赏文字
     *
     * @param text 内容
     */
    public void setRewardText(String text, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("text", text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.setRewardText, json, callback);
    }

    public void uploadRemoteAvatar(int type, String url, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            // type goes under uploadtype beside the remote avatar URL, and both are forwarded
            // without checks.
            json.put("uploadtype", type);
            json.put("remote_avatar", url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.remoteAvatar, json, callback);
    }


    /**
     * 获取用户交友信息
     */
    public void loadJiaoyouInfo(int userId, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.jiaoyouInfo, json, callback);
    }

    /**
     * 设置个人主页隐私
     *
     * @param type     设置类型
     * @param val      值
     * @param callback 回调函数
     */
    public void setHomePagePrivacy(int type, int val, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            // Both type and val are forwarded as plain integers, and this method keeps no record
            // of which privacy settings exist.
            json.put("type", type);
            json.put("val", val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.homePagePrivacySet, json, callback);
    }


    /**
     * 用户帖子相册
     */
    public void loadGallery(int uid, int lastId, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            // lastId is sent as last_id, so the next page is selected by the caller passing the
            // last id it already received.
            json.put("last_id", lastId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.gallery, json, callback);
    }

    /**
     * 获取标签列表
     *
     * @param callback 回调函数
     */
    public void loadTagList(ApiCallback<T> callback) {
        // The body is intentionally left empty; the endpoint constant alone selects what is
        // loaded.
        JSONObject json = new JSONObject();
        request(ApiUrls.tagList, json, callback);
    }

    /**
     * 设置标签
     *
     * @param id       标签ID
     * @param callback 回调函数
     */
    public void setTags(String id, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            // The single String id is sent under tags_id as given, so any list format is built by
            // the caller.
            json.put("tags_id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.setTag, json, callback);
    }

    /**
     * 设置交友隐私状态
     */
    public void setMeetPrivacyStatus(int yesno, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            // yesno is sent as the integer val; no boolean conversion happens here.
            json.put("val", yesno);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.meetPrivacyStatus, json, callback);
    }

    /**
     * 获取隐私设置列表
     */
    public void loadPrivacyList(ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        request(ApiUrls.privacyList, json, callback);
    }

    /**
     * 查询用户是否加入交友
     */
    public void checkJoinMeet(int userId, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.isJoinMeet, json, callback);
    }

    /**
     * Sends the whole edit form in one request. isDeclaration and isAudio decide whether
     * declaration and audio are included, and the remaining profile fields are written on every
     * call that gets past the photos step.
     */
    public void saveEditInfo(boolean isDeclaration, boolean isAudio, EditInfoEntity info, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            // info must be non-null. A null info throws at this first getter, the catch prints the
            // exception, and the request still goes out with an empty body.
            json.put("photo_del_ids", info.getPhoto_del_ids());
            json.put("sync_avatar", info.getSync_avatar());
            // getPhotos() must return a list. If it returns null, the size call throws after
            // photo_del_ids and sync_avatar are set, so only those two keys are sent. An empty
            // list adds no photos key at all.
            if (info.getPhotos().size() > 0) {
                JSONArray jsonArray = new JSONArray();
                // Elements are copied one by one into a new JSONArray in list order; for example,
                // a two-photo list becomes a two-element array under photos.
                for (int i = 0; i < info.getPhotos().size(); i++) {
                    jsonArray.add(info.getPhotos().get(i));
                }
                json.put("photos", jsonArray);
                // Logs only the photos array, and only when at least one photo is present.
                LogUtil.debug("photos>>>>>>>>" + jsonArray.toJSONString());
            }
            if (isAudio) {
                json.put("audio", info.getAudio());
            }
            if (isDeclaration) {
                json.put("declaration", info.getDeclaration());
            }
            // These twelve fields are written on every successful pass whatever the two flags say,
            // so the caller must fill them from the current form state.
            json.put("gender", info.getGender());
            json.put("birthday", info.getBirthday());
            json.put("height", info.getHeight());
            json.put("weight", info.getWeight());
            json.put("education", info.getEducation());
            json.put("job", info.getJob());
            json.put("income", info.getIncome());
            json.put("want_gender", info.getWant_gender());
            json.put("house", info.getHouse());
            json.put("car", info.getCar());
            json.put("marital_status", info.getMarital_status());
            json.put("privacy_status", info.getPrivacy_status());
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.meetEditAlt, json, callback);
    }

    /**
     * 获取默认头像
     *
     * @param callback 回调函数
     */
    public void loadDefaultAvatars(ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        request(ApiUrls.defaultAvatar, json, callback);
    }

    /**
     * 获取联系人
     */
    public void loadContacts(ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        request(ApiUrls.contacts, json, callback);
    }

    /**
     * 设置备注
     */
    public void setFollowerAlias(int userId, String alias, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("follower_id", userId);
            // alias is sent under show_name, with the target user's id as follower_id, the same
            // key that followUser uses.
            json.put("show_name", alias);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.memo, json, callback);
    }

    /**
     * 分页获取用户红包
     */
    public void getRedPacketList(int page, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.evelopeUserEvelope, json, callback);
    }

    public void openEnvelope(int userEnvelopeId, String code, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            // Both values are forwarded unchanged, and code is passed as a String so any leading
            // characters are kept.
            json.put("user_envelope_id", userEnvelopeId);
            json.put("code", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.evelopeConfirmReceive, json, callback);
    }

    public void consumeEnvelope(int userId, int envelopId, String scheme, String code, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            // user_envelope_id is included only for a positive userId. A userId of 0 or a negative
            // value leaves it out, and the body then carries only envelop_id, source and scheme.
            if (userId > 0)
                json.put("user_envelope_id", userId);
            json.put("envelop_id", envelopId);
            // The argument scheme goes under source and the argument code goes under scheme, so
            // argument order decides which value each key receives.
            json.put("source", scheme);
            json.put("scheme", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.evelopeConsume, json, callback);
    }

    public void loadUserHotList(int type, int userId, int page, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            // userId is sent under uid, alongside type and page, with no check on any of the
            // three.
            json.put("uid", userId);
            json.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.userHotList, json, callback);
    }

    public void loadSideGiftList(int type, int threadId, int page, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            // threadId is sent under the generic key target_id, and type tells the endpoint what
            // kind of target the id refers to.
            json.put("target_id", threadId);
            json.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.sideGiftList, json, callback);
    }

    public void loadReceivedGifts(int page, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Received and sent gifts differ only by endpoint constant; both send just the page
        // number.
        request(ApiUrls.mygiftReceive, json, callback);
    }

    public void loadSentGifts(int page, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.mygiftSend, json, callback);
    }

    public void loadGiftConvertIndex(ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        // No parameters are needed, so the body stays empty.
        request(ApiUrls.giftConvertIndex, json, callback);
    }

    public void convertGift(int type, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            // type is the only field, so the conversion kind is whatever integer the caller
            // passes.
            json.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.giftConvert, json, callback);
    }

    public void loadGiftConvertList(int type, int page, ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        try {
            // type and page are both forwarded, so the caller must keep type fixed while paging
            // through one list.
            json.put("type", type);
            json.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(ApiUrls.giftConvertList, json, callback);
    }

    public void registerEasemob(ApiCallback<T> callback) {
        JSONObject json = new JSONObject();
        // Sends an empty body to the registerEasemob endpoint, and any result comes back through
        // the callback.
        request(ApiUrls.registerEasemob, json, callback);
    }
}
