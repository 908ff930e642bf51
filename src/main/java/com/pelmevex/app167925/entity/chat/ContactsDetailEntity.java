/*
 * Plain serializable holder for one contact entry, with two separate integer ids (uid and user_id)
 * plus nickname and avatar strings. Several response types in this package reuse it as their list
 * element.
 */
package com.pelmevex.app167925.entity.chat;

import java.io.Serializable;

public class ContactsDetailEntity implements Serializable {

    /**
     * uid and user_id are independent fields; setting one never updates the other, and each
     * defaults to 0.
     */
    private int uid;
    private int user_id;
    private String nickname;
    private String avatar;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
