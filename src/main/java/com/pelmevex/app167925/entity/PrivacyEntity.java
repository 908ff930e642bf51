/*
 * Holds four int privacy settings and implements Serializable, so it can be written with Java
 * serialization. Each value is a plain getter and setter with no range check.
 */
package com.pelmevex.app167925.entity;

import java.io.Serializable;

public class PrivacyEntity implements Serializable {

    /**
     * All four fields are ints and read 0 until set, so an unset setting cannot be told apart from
     * a stored 0.
     */
    private int user_list_who;
    private int user_list_how_long;
    private int join_status_me;
    private int privacy_status;

    public int getUser_list_who() {
        return user_list_who;
    }

    public void setUser_list_who(int user_list_who) {
        this.user_list_who = user_list_who;
    }

    public int getUser_list_how_long() {
        return user_list_how_long;
    }

    public void setUser_list_how_long(int user_list_how_long) {
        this.user_list_how_long = user_list_how_long;
    }

    public int getJoin_status_me() {
        return join_status_me;
    }

    public void setJoin_status_me(int join_status_me) {
        this.join_status_me = join_status_me;
    }

    public int getPrivacy_status() {
        return privacy_status;
    }

    public void setPrivacy_status(int privacy_status) {
        this.privacy_status = privacy_status;
    }
}
