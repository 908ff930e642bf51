/*
 * Holds the app-wide settings block: public fields with accessors for named settings (links,
 * default board, admin info, package limits, feature switches) plus a catch-all map for any other
 * key. When fastjson fills it, each key it can match to a field or setter goes there. Every other
 * key reaches processExtra, which stores it in extraFields, and extraFields() hands that same map
 * to readers. The class runs no other logic and is Serializable, as is BaseSettingEntity, which
 * holds it.
 */
package com.pelmevex.app167925.entity.home;

import com.alibaba.fastjson.parser.deserializer.ExtraProcessable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BaseSettingDataEntity implements Serializable, ExtraProcessable {

    /** The answer's fields that no field below holds (title_must, gold_name, ...), as the server sent them. */
    private final HashMap<String, Object> extraFields = new HashMap<>();

    /**
     * The fields are public and also have accessors, so code may read either way; both reach the
     * same storage.
     */
    public String search_url;
    public String default_fid;
    public String default_fname;
    /**
     * The open_*, is_*, use_* and is_need_hide ints are read as numbers; each stays 0 when the
     * answer lacks it, so a missing switch reads the same as an explicit 0.
     */
    public int open_pay;
    public int open_phone_reg;
    public int open_national;
    public String default_national_country;
    public String default_national_prefix;
    public String admin_uid;
    public String admin_username;
    public String admin_icon;
    public String gold_url;
    public String mall_url;
    /**
     * The package_chat and package_share limits are independent fields; nothing here checks that a
     * min is below its max, so a min of 5 with a max of 3 is stored as given.
     */
    public int package_chat_max;
    public int package_chat_min;
    public int package_share_num;
    /**
     * The share bounds are floats, so a value such as 0.1 is held only approximately; 0.1f == 0.1
     * is false because the double literal is more precise, so compare with a tolerance.
     */
    public float package_share_max;
    public float package_share_min;
    public int package_chat_num;
    public int open_happy_dns;
    public int use_x5_core;
    public int is_admin;
    public int open_envelope;
    public String mall_name;
    public int is_need_hide;
    /**
     * js_version and js_android_url are plain strings; no version comparison or link check happens
     * here.
     */
    public String js_version;
    public String js_android_url;
    public int open_buy_gold;

    public int getOpen_buy_gold() {
        return open_buy_gold;
    }

    public void setOpen_buy_gold(int open_buy_gold) {
        this.open_buy_gold = open_buy_gold;
    }

    public String getSearch_url() {
        return search_url;
    }

    public void setSearch_url(String search_url) {
        this.search_url = search_url;
    }

    public String getDefault_fid() {
        return default_fid;
    }

    public void setDefault_fid(String default_fid) {
        this.default_fid = default_fid;
    }

    public String getDefault_fname() {
        return default_fname;
    }

    public void setDefault_fname(String default_fname) {
        this.default_fname = default_fname;
    }

    public int getOpen_pay() {
        return open_pay;
    }

    public void setOpen_pay(int open_pay) {
        this.open_pay = open_pay;
    }

    public int getOpen_phone_reg() {
        return open_phone_reg;
    }

    public void setOpen_phone_reg(int open_phone_reg) {
        this.open_phone_reg = open_phone_reg;
    }

    public int getOpen_national() {
        return open_national;
    }

    public void setOpen_national(int open_national) {
        this.open_national = open_national;
    }

    public String getDefault_national_country() {
        return default_national_country;
    }

    public void setDefault_national_country(String default_national_country) {
        this.default_national_country = default_national_country;
    }

    public String getDefault_national_prefix() {
        return default_national_prefix;
    }

    public void setDefault_national_prefix(String default_national_prefix) {
        this.default_national_prefix = default_national_prefix;
    }

    public String getAdmin_uid() {
        return admin_uid;
    }

    public void setAdmin_uid(String admin_uid) {
        this.admin_uid = admin_uid;
    }

    public String getAdmin_username() {
        return admin_username;
    }

    public void setAdmin_username(String admin_username) {
        this.admin_username = admin_username;
    }

    public String getAdmin_icon() {
        return admin_icon;
    }

    public void setAdmin_icon(String admin_icon) {
        this.admin_icon = admin_icon;
    }

    public String getGold_url() {
        return gold_url;
    }

    public void setGold_url(String gold_url) {
        this.gold_url = gold_url;
    }

    public String getMall_url() {
        return mall_url;
    }

    public void setMall_url(String mall_url) {
        this.mall_url = mall_url;
    }

    public int getPackage_chat_max() {
        return package_chat_max;
    }

    public void setPackage_chat_max(int package_chat_max) {
        this.package_chat_max = package_chat_max;
    }

    public int getPackage_chat_min() {
        return package_chat_min;
    }

    public void setPackage_chat_min(int package_chat_min) {
        this.package_chat_min = package_chat_min;
    }

    public int getPackage_share_num() {
        return package_share_num;
    }

    public void setPackage_share_num(int package_share_num) {
        this.package_share_num = package_share_num;
    }

    public float getPackage_share_max() {
        return package_share_max;
    }

    public void setPackage_share_max(float package_share_max) {
        this.package_share_max = package_share_max;
    }

    public float getPackage_share_min() {
        return package_share_min;
    }

    public void setPackage_share_min(float package_share_min) {
        this.package_share_min = package_share_min;
    }

    public int getPackage_chat_num() {
        return package_chat_num;
    }

    public void setPackage_chat_num(int package_chat_num) {
        this.package_chat_num = package_chat_num;
    }

    public int getOpen_happy_dns() {
        return open_happy_dns;
    }

    public void setOpen_happy_dns(int open_happy_dns) {
        this.open_happy_dns = open_happy_dns;
    }

    public int getUse_x5_core() {
        return use_x5_core;
    }

    public void setUse_x5_core(int use_x5_core) {
        this.use_x5_core = use_x5_core;
    }

    public int getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public int getOpen_envelope() {
        return open_envelope;
    }

    public void setOpen_envelope(int open_envelope) {
        this.open_envelope = open_envelope;
    }

    public String getMall_name() {
        return mall_name;
    }

    public void setMall_name(String mall_name) {
        this.mall_name = mall_name;
    }

    public int getIs_need_hide() {
        return is_need_hide;
    }

    public void setIs_need_hide(int is_need_hide) {
        this.is_need_hide = is_need_hide;
    }

    public String getJs_version() {
        return js_version;
    }

    public void setJs_version(String js_version) {
        this.js_version = js_version;
    }

    public String getJs_android_url() {
        return js_android_url;
    }

    public void setJs_android_url(String js_android_url) {
        this.js_android_url = js_android_url;
    }
    /**
     * Private unlike the fields above, so outside code reaches it only through the accessors
     * below.
     */
    private int package_share_expire;

    public int getPackage_share_expire() {
        return package_share_expire;
    }

    public void setPackage_share_expire(int package_share_expire) {
        this.package_share_expire = package_share_expire;
    }

    /**
     * Called by fastjson's parser for each key in the answer that matches no field or setter of
     * this class; a later value for the same key replaces the earlier one.
     */
    @Override
    public void processExtra(String key, Object value) {
        // HashMap accepts a null value, so if null is passed the key is still stored and
        // containsKey reports it.
        extraFields.put(key, value);
    }

    /**
     * Returns the live map rather than a copy, so anything a caller adds or removes is seen by
     * every other reader of this object. HashMap is not synchronized, so writes from another
     * thread need outside locking. Because the map is serialized with the object, each stored
     * value must itself be Serializable for Java serialization of this class to succeed.
     */
    public Map<String, Object> extraFields() {
        return extraFields;
    }
}
