/*
 * Result answer whose data payload is a single int, which reads 0 until set.
 */
package com.pelmevex.app167925.entity;

public class BaseIntEntity extends BaseResultEntity {

    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
