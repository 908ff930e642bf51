/*
 * Maps one row of the userlogin table through ActiveAndroid: extending Model gives the object its
 * database identity and save and delete calls, and each @Column annotation names the column a
 * private field is stored in. The fields cover the account's uid, name, phone, avatar, login and
 * logout times, open and union ids and a third-party login type. Plain getters and setters fill
 * them before saving.
 */
package com.pelmevex.app167925.entity.login;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * An account that logged in on this device; loginType tells how it logged in (see LoginManager).
 */
@Table(name = "userlogin")
public class UserLoginEntity extends Model {

    /**
     * Column names are lower case and some differ from their fields, such as userName mapping to
     * username, so queries must use the column names.
     */
    @Column(name = "uid")
    private int uid;
    @Column(name = "username")
    private String userName;
    @Column(name = "userpassword")
    private String userPassword;
    @Column(name = "phone")
    private String phone;
    @Column(name = "avatar")
    private String avatar;
    @Column(name = "logintype")
    private int loginType;
    /**
     * loginTime and logoutTime are longs with no unit fixed by this class; callers must use the
     * same unit for both before comparing them.
     */
    @Column(name = "logintime")
    private long loginTime;
    @Column(name = "logouttime")
    private long logoutTime;
    @Column(name = "openid")
    private String openId;
    @Column(name = "unionid")
    private String unionId;
    @Column(name = "thirdlogintype")
    private String thirdLoginType;
    /**
     * wrong is a boolean column that is false for a new entity until setWrong is called.
     */
    @Column(name = "wrong")
    private boolean wrong;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public long getLogoutTime() {
        return logoutTime;
    }

    public void setLogoutTime(long logoutTime) {
        this.logoutTime = logoutTime;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getThirdLoginType() {
        return thirdLoginType;
    }

    public void setThirdLoginType(String thirdLoginType) {
        this.thirdLoginType = thirdLoginType;
    }

    public boolean isWrong() {
        return wrong;
    }

    public void setWrong(boolean wrong) {
        this.wrong = wrong;
    }
}
