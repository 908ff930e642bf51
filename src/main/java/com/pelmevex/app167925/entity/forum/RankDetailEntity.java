/*
 * Holds one entry of a ranked list: avatar, username and amount as strings plus an int uid, each
 * reachable as a public field or through its getter and setter.
 */
package com.pelmevex.app167925.entity.forum;

import java.io.Serializable;

public class RankDetailEntity implements Serializable {

    public String avatar;
    public String username;
    /**
     * Kept as a string, so ordering by amount needs parsing first; in text order "10" sorts before
     * "9".
     */
    public String amount;
    public int uid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
