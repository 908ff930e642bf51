/*
 * Extends ActiveAndroid's Model, so save, delete and queries act on the userdata table, and each
 * @Column maps one field to the named column. Beyond that mapping the class is only getter and
 * setter pairs with no checks. No constructor is declared, so the implicit no-argument constructor
 * is the one available for building instances from table rows.
 */
package com.pelmevex.app167925.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The logged-in user as the server sends it; also kept in the local database.
 */
@Table(name = "userdata")
public class UserDataEntity extends Model {

    /**
     * Model keeps its own row id apart from this uid column, so a saved row is identified by that
     * row id, not by uid.
     */
    @Column(name = "uid")
    private int uid;
    @Column(name = "username")
    private String username;
    @Column(name = "nickname")
    private String nickname;
    @Column(name = "phone")
    private String phone;
    @Column(name = "faceurl")
    private String faceurl;
    /**
     * gender is a boxed Integer, unlike the int columns, so it can be null. Code that unboxes
     * getGender() must handle null first.
     */
    @Column(name = "gender")
    private Integer gender;
    @Column(name = "birthday")
    private String birthday;
    @Column(name = "sign")
    private String sign;
    /**
     * level, vipid, cover and has_received are primitive ints and read 0 until set.
     */
    @Column(name = "level")
    private int level;
    @Column(name = "vipid")
    private int vipid;
    @Column(name = "cover")
    private int cover;
    @Column(name = "rename_card")
    private String rename_card;
    @Column(name = "easemob")
    private String easemob;
    /**
     * login_token, bbstoken and the cookie name and value are plain String columns, stored exactly
     * as set.
     */
    @Column(name = "login_token")
    private String login_token;
    @Column(name = "bbstoken")
    private String bbstoken;
    @Column(name = "bbscookiename")
    private String bbscookiename;
    @Column(name = "bbscookievalue")
    private String bbscookievalue;
    /**
     * The column name string in the annotation, not the field name, picks the table column.
     * Changing a name here means existing rows no longer map to this field.
     */
    @Column(name = "intelCode")
    private String intelCode;
    @Column(name = "country")
    private String country;
    /**
     * has_received is an int and reads 0 until setHas_received runs.
     */
    @Column(name = "has_received")
    private int has_received;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    /**
     * This getter returns the boxed value, and it may be null.
     */
    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVipid() {
        return vipid;
    }

    public void setVipid(int vipid) {
        this.vipid = vipid;
    }

    public int getCover() {
        return cover;
    }

    public void setCover(int cover) {
        this.cover = cover;
    }

    public String getRename_card() {
        return rename_card;
    }

    public void setRename_card(String rename_card) {
        this.rename_card = rename_card;
    }

    public String getEasemob() {
        return easemob;
    }

    public void setEasemob(String easemob) {
        this.easemob = easemob;
    }

    public String getLogin_token() {
        return login_token;
    }

    public void setLogin_token(String login_token) {
        this.login_token = login_token;
    }

    public String getBbstoken() {
        return bbstoken;
    }

    public void setBbstoken(String bbstoken) {
        this.bbstoken = bbstoken;
    }

    public String getBbscookiename() {
        return bbscookiename;
    }

    public void setBbscookiename(String bbscookiename) {
        this.bbscookiename = bbscookiename;
    }

    public String getBbscookievalue() {
        return bbscookievalue;
    }

    public void setBbscookievalue(String bbscookievalue) {
        this.bbscookievalue = bbscookievalue;
    }

    public String getIntelCode() {
        return intelCode;
    }

    public void setIntelCode(String intelCode) {
        this.intelCode = intelCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getHas_received() {
        return has_received;
    }

    public void setHas_received(int has_received) {
        this.has_received = has_received;
    }
}
