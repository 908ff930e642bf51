/*
 * Holds a single int uid, defaulting to 0 when never set.
 */
package com.pelmevex.app167925.entity.chat;

public class RadarEntity {

    private int uid;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
