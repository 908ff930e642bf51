/*
 * Wraps one private SharedPreferences file, preference_store, in a singleton that is created on
 * first use and offers typed get and put for long and string values. Writes use apply(), so a
 * following get sees the new value at once and the disk write happens later.
 */
package com.pelmevex.app167925.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmevex.app167925.MyApplication;

/** Small values kept between runs, such as a feed's access token and when it expires. */
public class PreferenceStore {
    private static PreferenceStore instance;
    private final SharedPreferences prefs;

    private PreferenceStore() {
        prefs = MyApplication.getInstance().getSharedPreferences("preference_store", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads making the first call together cannot create two instances.
     */
    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
