/*
 * A lazily built singleton over one private SharedPreferences file. The public getters and setters
 * map each setting to a fixed key and default through small private helpers. Every write goes
 * through apply, so the new value can be read at once while the disk write happens later.
 * getServerUrl alone combines sources, preferring the stored host, then a system property, then a
 * resource. Each key is written with one type, and reading it with the getter of another type
 * throws ClassCastException.
 */
package com.pelmevex.app167925.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;

/**
 * The app's saved settings and small saved values, in one SharedPreferences file. Where the code
 * writes a value under one name and reads it under another (the start ad, the saved post id, the
 * search switch), both names use the same key.
 */
public class AppSettings {
    /** System property that points the app at its server, e.g. http://127.0.0.1:8080/. */
    public static final String SERVER_URL_PROPERTY = "app.server.url";

    /**
     * Name of the preferences file; renaming it starts from an empty file and loses every stored
     * value.
     */
    private static final String PREFS_NAME = "app_settings";
    private static AppSettings instance;
    private final SharedPreferences prefs;

    private AppSettings(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads cannot both create an instance on first use.
     */
    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            // Built from the application object, so the cached instance holds no screen.
            instance = new AppSettings(MyApplication.getInstance());
        }
        return instance;
    }

    // ---------------------------------------------------------------- generic values

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values now and writes to disk in the background, returning
        // no result to check.
        prefs.edit().putString(key, value).apply();
    }

    public long getLong(String key) {
        // Returns 0 for a missing key; callers cannot choose a default here.
        return prefs.getLong(key, 0L);
    }

    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    /** Stores the font scale; any saved value counts as the user's choice from then on. */
    public void setFloat(String key, float value) {
        // Delegates to putFloat; when the key is "font", isFontSizeSet reports true from then on.
        putFloat(key, value);
    }

    /** Stores a String, Long, Integer, Float or Boolean under its own type. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        // The editor method is chosen by runtime type in this order, and later reads must use the
        // matching getter. A Double 1.5 falls through to the last branch and is stored as the
        // string "1.5".
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A null value goes to putString, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    private boolean bool(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    private void setBool(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    private int integer(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    private void setInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    private long longValue(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    private void setLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    private String string(String key) {
        // A missing string reads as "", never null, so callers can test it with an emptiness
        // check.
        return prefs.getString(key, "");
    }

    // ---------------------------------------------------------------- server

    /**
     * The server's address, ending with "/": the host chosen in the about screen if any, else the
     * app.server.url system property, else the server_url setting in the resources.
     */
    public String getServerUrl() {
        String url = getApiHost();
        // The stored host wins whenever StringUtils.isEmpty reports it non-empty; the system
        // property is consulted only when the host is missing or empty.
        if (StringUtils.isEmpty(url)) {
            url = System.getProperty(SERVER_URL_PROPERTY);
        }
        if (StringUtils.isEmpty(url)) {
            url = MyApplication.getInstance().getString(R.string.server_url);
        }
        // A value without a trailing slash gets one, so "x/api" becomes "x/api/"; a value already
        // ending in "/" is returned as it is.
        return url.endsWith("/") ? url : url + "/";
    }

    public String getApiHost() {
        // "" when no host was chosen, which makes getServerUrl fall through to the next source.
        return string("api_host");
    }

    public void setApiHost(String host) {
        // Storing "" sends getServerUrl back to the property and then the resource.
        putString("api_host", host);
    }

    // ---------------------------------------------------------------- start ad

    public String getAdDirect() {
        return string("ad_direct");
    }

    public void setAdDirect(String direct) {
        putString("ad_direct", direct);
    }

    public String getAdImageUrl() {
        return string("ad_attach_url");
    }

    public void setAdImageUrl(String url) {
        putString("ad_attach_url", url);
    }

    public void setAdAttachUrl(String url) {
        // Writes the same key as setAdImageUrl.
        setAdImageUrl(url);
    }

    public int getShowTime() {
        // 0 until setAdShowTime stores a value.
        return integer("ad_show_time", 0);
    }

    public void setAdShowTime(int showTime) {
        setInt("ad_show_time", showTime);
    }

    public long getAdStartTime() {
        // 0 when no start time was stored; getAdEndTime has the same default.
        return longValue("ad_start_time", 0L);
    }

    public void setAdStartTime(long time) {
        setLong("ad_start_time", time);
    }

    public long getAdEndTime() {
        return longValue("ad_end_time", 0L);
    }

    public void setAdEndTime(long time) {
        setLong("ad_end_time", time);
    }

    public int getIsFullScreen() {
        return integer("ad_full_screen", 0);
    }

    public void setAdFullScreen(int fullScreen) {
        setInt("ad_full_screen", fullScreen);
    }

    /** 1 when the start ad is a paid ad, which shows the "ad" mark. */
    public int getAdImageVisible() {
        // Reads the key that setAdIsAd writes; 0 when unset, so no mark.
        return integer("ad_is_ad", 0);
    }

    public void setAdIsAd(int isAd) {
        setInt("ad_is_ad", isAd);
    }

    /** 2 for a video ad, otherwise an image. */
    public int getAdMediaType() {
        // Reads the key that setAdType writes; when unset it is 0 and therefore counts as an image
        // under the rule above.
        return integer("ad_type", 0);
    }

    public void setAdType(int type) {
        setInt("ad_type", type);
    }

    // ---------------------------------------------------------------- global ad

    public String getGlobalAdDate() {
        return string("global_ad_date");
    }

    public void setGlobalAdDate(String date) {
        putString("global_ad_date", date);
    }

    public boolean isGlobalAdShown() {
        // false until setGlobalAdShown(true) is called.
        return bool("global_ad_shown", false);
    }

    public void setGlobalAdShown(boolean shown) {
        setBool("global_ad_shown", shown);
    }

    // ---------------------------------------------------------------- display

    public boolean isFontSizeSet() {
        // True once any value exists under "font", even one equal to the default, because only the
        // key's presence is checked.
        return prefs.contains("font");
    }

    public void setFontChanged(boolean changed) {
        // A separate flag under its own key; isFontSizeSet does not read it.
        setBool("font_changed", changed);
    }

    public int getThemeMode() {
        return integer("theme_mode", 0);
    }

    public boolean isNotificationSoundOn() {
        // Sound, and vibration below, default to on when never stored.
        return bool("notification_sound", true);
    }

    public boolean isNotificationVibrateOn() {
        return bool("notification_vibrate", true);
    }

    public boolean isVideoEnabled() {
        return bool("video_auto_play", true);
    }

    public void setVideoEnabled(boolean enabled) {
        setBool("video_auto_play", enabled);
    }

    // ---------------------------------------------------------------- base setting flags

    public void setOpenHappyDns(boolean open) {
        setBool("open_happy_dns", open);
    }

    public void setUseX5Core(boolean use) {
        setBool("use_x5_core", use);
    }

    /** Whether the server offers search: the home screen then shows its search button. */
    public boolean isShowSearch() {
        // Reads the same key that setHasSearch writes; off until a value is stored.
        return bool("has_search", false);
    }

    public void setHasSearch(boolean hasSearch) {
        setBool("has_search", hasSearch);
    }

    // ---------------------------------------------------------------- home columns

    public int getColumnOpen() {
        // 0 until setColumnOpen stores a value.
        return integer("column_open", 0);
    }

    public void setColumnOpen(int open) {
        setInt("column_open", open);
    }

    /** The user's order of the recommended columns is kept over the server's. */
    public boolean isKeepLocalOrder() {
        // Defaults to true, and no setter here writes this key, so only put can change it.
        return bool("keep_local_column_order", true);
    }

    // ---------------------------------------------------------------- one-time flags

    public boolean isGiftViewed() {
        return bool("gift_viewed", false);
    }

    public void setGiftViewed(boolean viewed) {
        setBool("gift_viewed", viewed);
    }

    public boolean isApkDownloaded() {
        return bool("apk_downloaded", false);
    }

    public void setApkDownloaded(boolean downloaded) {
        setBool("apk_downloaded", downloaded);
    }

    public boolean isShareNewShown() {
        return bool("share_new_shown", false);
    }

    public void setShareNewShown(boolean shown) {
        setBool("share_new_shown", shown);
    }

    public boolean isFirstUseRadar() {
        // true until setFirstUseRadar(false) is stored.
        return bool("first_use_radar", true);
    }

    public void setFirstUseRadar(boolean first) {
        setBool("first_use_radar", first);
    }

    public boolean isPaiRedPointRead() {
        return bool("pai_red_point_read", false);
    }

    public void setPaiRedPointRead(boolean read) {
        setBool("pai_red_point_read", read);
    }

    public boolean isRedPacketShown() {
        return bool("red_packet_shown", false);
    }

    public void setRedPacketShown(boolean shown) {
        setBool("red_packet_shown", shown);
    }

    public boolean shouldShowGuide() {
        // Defaults to true, and nothing here writes the key except put.
        return bool("show_pai_guide", true);
    }

    public void setShowNearbyHint(boolean show) {
        setBool("show_nearby_hint", show);
    }

    public void setLocationShared(boolean shared) {
        setBool("location_shared", shared);
    }

    public int getSyncTipShown() {
        // 0 when never stored.
        return integer("sync_tip_shown", 0);
    }

    public void setSyncTipShown(int shown) {
        setInt("sync_tip_shown", shown);
    }

    // ---------------------------------------------------------------- lists and caches

    public boolean isUseCache() {
        return bool("use_cache", true);
    }

    public boolean isCacheEnabled() {
        // Same key and default as isUseCache.
        return isUseCache();
    }

    public boolean isFirstLoad() {
        return bool("first_load", true);
    }

    public boolean isAdEnabled() {
        // Defaults to on when the key was never stored.
        return bool("ad_enabled", true);
    }

    // ---------------------------------------------------------------- publishing

    public String getSortTypeJson() {
        return string("sort_type_json");
    }

    public void setSortTypeJson(String json) {
        putString("sort_type_json", json);
    }

    public void setClassifyJson(String json) {
        putString("classify_json", json);
    }

    public void setPublishTitle(String title) {
        putString("publish_title", title);
    }

    public void setForumDraft(String draft) {
        putString("forum_draft", draft);
    }

    /** The database id of the post being shown by a board, read back by the board's lists. */
    public void setPostInDbId(long id) {
        // Writes the same key that getDraftId reads.
        setLong("post_in_db_id", id);
    }

    public long getDraftId() {
        // -1 means nothing is saved, so a stored id of 0 can still be told apart from no id.
        return longValue("post_in_db_id", -1L);
    }

    public long getUploadItemId() {
        // Returns the same stored value as getDraftId.
        return getDraftId();
    }

    public void clearSavedPost(String unused) {
        // Removes the key, so getDraftId falls back to -1.
        prefs.edit().remove("post_in_db_id").apply();
    }

    public void saveAuthorId(int authorId) {
        setInt("author_id", authorId);
    }

    /** The logged-in user's id as text. */
    public String getUserId() {
        // Comes from the login session, not from this preferences file.
        return String.valueOf(UserSession.getInstance().getUid());
    }

    public String getSessionKey() {
        // Reads the key that setClassifyJson writes; "" until that is stored.
        return string("classify_json");
    }

    // ---------------------------------------------------------------- profile

    public String getAudioPath() {
        return string("audio_path");
    }

    public void setAudioPath(String path) {
        putString("audio_path", path);
    }

    public int getAudioTime() {
        // Stored in seconds, 0 when never set.
        return integer("audio_time", 0);
    }

    public void setAudioTime(int seconds) {
        setInt("audio_time", seconds);
    }

    public int getAttachTime() {
        // Returns the same stored seconds as getAudioTime.
        return getAudioTime();
    }

    public String getCoverPath() {
        return string("cover_path");
    }

    public void setCoverPath(String path) {
        putString("cover_path", path);
    }

    // ---------------------------------------------------------------- weather

    public void setWeatherCity(String city) {
        // Written here but not read back by any getter in this class; the same holds for
        // setLastCity.
        putString("weather_city", city);
    }

    public void setLastCity(String city) {
        putString("last_city", city);
    }
}
