/*
 * Holds a user's profile flags and tokens as public fields with getters and setters that return
 * values as stored, with no null or range handling. Most flags are ints compared against numbers,
 * while is_service alone is a boolean. phone_limit nests a PhoneLimitEntity, which stays null
 * until it is set.
 */
package com.pelmevex.app167925.entity;

/**
 * 用户信息
 */
public class UserInfoEntity {
    /**
     * Int flag like the others; no getter converts it to boolean, so callers compare against the
     * numeric value.
     */
    public int is_enterprise;

    /**
     *
     * 是否能观看视频 1是 0否
     */

    public int is_join_meet;

    /**
     * 是否为管理员 1是 0否
     */
    public int is_admin;
    /**
     * 可上传视频的最大时长(分钟)
     */
    public int video_time_max;
    /**
     * 是否为客服 1是 0否
     */
    public boolean is_service;

    /**
     * Returned as stored by getWapToken, so it may be null if never set.
     */
    public String wapToken;

    /**
     * 禁用版块 黑名单 多个版块以;分隔
     */

    public String forbid_reason;
    /**
     * 登录状态 1 已登录的 0未登录
     */
    public int  login_status;

    /**
     * 是否被禁用发帖的用户 1禁用 0未禁用
     */
    public int is_forbid;

    /**
     * 白名单机制,用户的手机号码
     */
    public PhoneLimitEntity phone_limit;

    /**
     * Returns the nested entity as stored; it is null unless a value was set.
     */
    public PhoneLimitEntity getPhone_limit() {
        return phone_limit;
    }

    public void setPhone_limit(PhoneLimitEntity phone_limit) {
        this.phone_limit = phone_limit;
    }
    public String getWapToken() {
        return wapToken;
    }

    public int getLogin_status() {
        return login_status;
    }

    public void setLogin_status(int login_status) {
        this.login_status = login_status;
    }

    public void setWapToken(String wapToken) {
        this.wapToken = wapToken;
    }

    /**
     * Public field declared among the accessors; its getter and setter are further down.
     */
    public String third_app_token;

    public void setForbid_reason(String forbid_reason) {
        this.forbid_reason = forbid_reason;
    }
    public String getForbid_reason() {
        return forbid_reason;
    }

    /**
     * is_service is the only boolean flag, so this getter returns boolean while every other is_
     * getter returns int.
     */
    public boolean getIs_service() {
        return is_service;
    }

    public void setIs_service(boolean is_service) {
        this.is_service = is_service;
    }

    public void setIs_admin(int is_admin) {
        this.is_admin = is_admin;
    }

    public int getIs_admin() {
        return is_admin;
    }


    public int getIs_forbid() {
        return is_forbid;
    }

    public void setIs_forbid(int is_forbid) {
        this.is_forbid = is_forbid;
    }

    public void setIs_enterprise(int is_enterprise) {
        this.is_enterprise = is_enterprise;
    }

    public void setIs_join_meet(int is_join_meet) {
        this.is_join_meet = is_join_meet;
    }

    public int getIs_enterprise() {
        return is_enterprise;
    }

    public int getIs_join_meet() {
        return is_join_meet;
    }

    public int getVideo_time_max() {
        return video_time_max;
    }

    public void setVideo_time_max(int video_time_max) {
        this.video_time_max = video_time_max;
    }

    public String getThird_app_token() {
        return third_app_token;
    }

    public void setThird_app_token(String third_app_token) {
        this.third_app_token = third_app_token;
    }
}
