/*
 * Pairs a badge string with an int position.
 */
package com.pelmevex.app167925.entity.my;

public class UserBadgeEntity {
    public String badge;
    public int position;

    public UserBadgeEntity() {
    }

    public String getBadge() {
        // Returns an empty string for a null badge, but direct reads of the public field still see
        // null.
        return badge == null ? "" : badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
