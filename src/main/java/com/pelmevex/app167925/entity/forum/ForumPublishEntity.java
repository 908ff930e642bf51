/*
 * Serializable holder for a single String aid with a getter and setter; it stays null until set.
 */
package com.pelmevex.app167925.entity.forum;

import java.io.Serializable;

public class ForumPublishEntity implements Serializable {

    public String aid;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
