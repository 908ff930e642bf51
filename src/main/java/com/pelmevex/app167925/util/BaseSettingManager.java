package com.pelmevex.app167925.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.api.FeedApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.home.BaseSettingDataEntity;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's base settings (the site's switches, limits and links), fetched from the server and
 * kept for the logged-in user until log-in or log-out clears them. Every value of the server's
 * answer is kept, also those the entity class has no field for.
 */
public class BaseSettingManager {

    /** Hears when the base settings have been fetched (true) or could not be (false). */
    public interface BaseSettingListener {
        default void onBaseSettingSucceed(boolean success) {
        }

        default void onBaseSettingReceived(boolean success) {
        }
    }

    private static final String PREFS = "base_setting";
    private static BaseSettingManager instance;

    private BaseSettingDataEntity setting;
    private JSONObject values = new JSONObject();
    private final List<BaseSettingListener> pending = new ArrayList<>();
    private BaseSettingListener listener;
    private boolean requesting;
    private int generation;

    public static synchronized BaseSettingManager getInstance() {
        if (instance == null) {
            instance = new BaseSettingManager();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---------------------------------------------------------------- the settings

    /** The settings kept, or null before they have been fetched. */
    public BaseSettingDataEntity loadBaseSetting() {
        if (setting == null) {
            String cached = getCachedSetting();
            if (!StringUtils.isEmpty(cached)) {
                values = JSON.parseObject(cached);
                setting = values.toJavaObject(BaseSettingDataEntity.class);
            }
        }
        return setting;
    }

    public void setBaseSetting(BaseSettingDataEntity data) {
        if (data == null) {
            return;
        }
        JSONObject merged = new JSONObject();
        merged.putAll(values);
        merged.putAll((JSONObject) JSON.toJSON(data));
        merged.putAll(data.extraFields());
        keep(merged, data);
    }

    private void keep(JSONObject data, BaseSettingDataEntity entity) {
        values = data;
        setting = entity;
        prefs().edit()
                .putString("setting", data.toJSONString())
                .putString("uid", String.valueOf(UserSession.getInstance().getUid()))
                .apply();
        notifyListeners(true);
    }

    /** The cached settings as JSON text, "" when none are kept. */
    public String getCachedSetting() {
        return prefs().getString("setting", "");
    }

    /** The user id the cached settings were fetched for, "" when none are kept. */
    public String getCachedExtra() {
        return prefs().getString("uid", "");
    }

    /** Forgets the settings: they depend on who is logged in. */
    public void clearLoginData() {
        generation++;
        requesting = false;
        setting = null;
        values = new JSONObject();
        prefs().edit().clear().apply();
    }

    // ---------------------------------------------------------------- fetching

    /** Fetches the settings from the server; the listener set hears the outcome. */
    public void requestBaseSetting() {
        if (requesting) {
            return;
        }
        requesting = true;
        final int gen = generation;
        new FeedApi<String>().fetchBaseSetting(new ApiCallback<String>() {
            @Override
            public void onSuccess(String body) {
                if (gen != generation) {
                    return;
                }
                requesting = false;
                JSONObject answer = JSON.parseObject(body);
                JSONObject data = answer == null ? null : answer.getJSONObject("data");
                if (answer != null && answer.getIntValue("ret") == 0 && data != null) {
                    keep(data, data.toJavaObject(BaseSettingDataEntity.class));
                } else {
                    notifyListeners(false);
                }
            }

            @Override
            public void onError(Request request, Exception e, int code) {
                if (gen != generation) {
                    return;
                }
                requesting = false;
                notifyListeners(false);
            }
        });
    }

    /** Fetches the settings again, e.g. after the user's profile changed. */
    public void refreshBaseSetting() {
        requestBaseSetting();
    }

    /** The listener hears once the settings are there: at once if they are, else after a fetch. */
    public void requestBaseSetting(BaseSettingListener once) {
        if (loadBaseSetting() != null) {
            once.onBaseSettingSucceed(true);
            once.onBaseSettingReceived(true);
            return;
        }
        pending.add(once);
        requestBaseSetting();
    }

    /** Sets the screen that waits for the settings, and tells it at once if they are there. */
    public void setListener(BaseSettingListener listener) {
        this.listener = listener;
        if (listener == null) {
            return;
        }
        if (loadBaseSetting() != null) {
            listener.onBaseSettingSucceed(true);
        } else {
            requestBaseSetting();
        }
    }

    public void setBaseSettingListener(BaseSettingListener listener) {
        setListener(listener);
    }

    private void notifyListeners(boolean success) {
        if (listener != null) {
            listener.onBaseSettingSucceed(success);
        }
        List<BaseSettingListener> waiting = new ArrayList<>(pending);
        pending.clear();
        for (BaseSettingListener l : waiting) {
            l.onBaseSettingSucceed(success);
            l.onBaseSettingReceived(success);
        }
    }

    // ---------------------------------------------------------------- values

    private int intValue(String key) {
        loadBaseSetting();
        return values.getIntValue(key);
    }

    private float floatValue(String key) {
        loadBaseSetting();
        return values.getFloatValue(key);
    }

    private String text(String key) {
        loadBaseSetting();
        String value = values.getString(key);
        return value == null ? "" : value;
    }

    public int getUseX5Core() {
        return intValue("use_x5_core");
    }

    public int getOpenNational() {
        return intValue("open_national");
    }

    public int getOpenPhoneReg() {
        return intValue("open_phone_reg");
    }

    public int getIsNeedHide() {
        return intValue("is_need_hide");
    }

    public boolean isOpenRadar() {
        return intValue("open_radar") == 1;
    }

    public int getIsForbid() {
        return intValue("is_forbid");
    }

    public String getForbidReason() {
        return text("forbid_reason");
    }

    public int getOpenReward() {
        return intValue("open_reward");
    }

    public String getMallUrl() {
        return text("mall_url");
    }

    public String getInviteUrl() {
        return text("invite_url");
    }

    public String getWalletNoticeUrl() {
        return text("wallet_notice_url");
    }

    public String getDefaultFid() {
        return text("default_fid");
    }

    public String getDefaultFname() {
        return text("default_fname");
    }

    public String getDefaultFeedbackFid() {
        return text("default_feedback_fid");
    }

    public String getDefaultFeedbackFname() {
        return text("default_feedback_fname");
    }

    public int getTitleMust() {
        return intValue("title_must");
    }

    /** How many images a forum post may carry. */
    public int getBbsUploadNum() {
        int num = intValue("bbs_upload_num");
        return num > 0 ? num : 9;
    }

    public String getGoldName() {
        return text("gold_name");
    }

    public int getTagLimit() {
        return intValue("tag_limit");
    }

    public int getRenameOpen() {
        return intValue("rename_open");
    }

    public String getRenameUrl() {
        return text("rename_url");
    }

    public int getEditInfoHidden() {
        return intValue("edit_info_hidden");
    }

    public float getPayChargeMin() {
        return floatValue("pay_charge_min");
    }

    public int getOpenCustomMeet() {
        return intValue("open_custom_meet");
    }

    public String getCustomMeetUrl() {
        return text("custom_meet_url");
    }

    public String getForumCompressRate() {
        return text("forum_compress_rate");
    }

    public String getSideCompressRate() {
        return text("side_compress_rate");
    }
}
