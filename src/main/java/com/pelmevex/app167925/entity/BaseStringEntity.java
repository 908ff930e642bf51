/*
 * Result answer whose data payload is a single string, which reads null until set.
 */
package com.pelmevex.app167925.entity;

public class BaseStringEntity extends BaseResultEntity {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
