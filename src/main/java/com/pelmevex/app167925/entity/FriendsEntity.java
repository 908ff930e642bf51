/*
 * Plain record of one user's identity, display, level, group and follow fields. Each field is
 * exposed through a getter and setter pair with no checks.
 */
package com.pelmevex.app167925.entity;

public class FriendsEntity {

    /**
     * uid is held as a String here, while UserDataEntity and the chat entities keep uid as an int,
     * so comparing users across them needs a conversion.
     */
    private String uid;
    private String username;
    private String face;
    private String show_name;
    private String sign;
    /**
     * gender is an int and reads 0 until set, so an unset value looks the same as a stored 0.
     */
    private int gender;
    /**
     * u_level is a String, not a number, so comparing or ordering levels means parsing it first.
     */
    private String u_level;
    private String u_level_name;
    private String group_name;
    /**
     * The colour is kept as the raw string it was set to. Nothing here checks or parses its
     * format.
     */
    private String group_color;
    /**
     * is_follow and vipid are ints and read 0 until their setters run.
     */
    private int is_follow;
    private int vipid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getShow_name() {
        return show_name;
    }

    public void setShow_name(String show_name) {
        this.show_name = show_name;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getU_level() {
        return u_level;
    }

    public void setU_level(String u_level) {
        this.u_level = u_level;
    }

    public String getU_level_name() {
        return u_level_name;
    }

    public void setU_level_name(String u_level_name) {
        this.u_level_name = u_level_name;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_color() {
        return group_color;
    }

    public void setGroup_color(String group_color) {
        this.group_color = group_color;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getVipid() {
        return vipid;
    }

    public void setVipid(int vipid) {
        this.vipid = vipid;
    }
}
