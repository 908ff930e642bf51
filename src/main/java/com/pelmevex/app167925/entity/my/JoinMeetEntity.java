/*
 * Adds a single int payload to BaseResultEntity; getData returns 0 until setData is called.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class JoinMeetEntity extends BaseResultEntity {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
