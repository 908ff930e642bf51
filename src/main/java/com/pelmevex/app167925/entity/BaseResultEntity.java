package com.pelmevex.app167925.entity;

/**
 * Answer of the endpoints that send back only ret and text (ret 0 is success).
 */
public class BaseResultEntity {

    private int ret;
    private String text;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
