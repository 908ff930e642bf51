package com.pelmevex.app167925.base.retrofit;

import java.io.Serializable;

/** The server's answer: ret 0 for success, otherwise ret and a text saying why; data the payload. */
public class BaseEntity<T> implements Serializable {
    private int ret;
    private String text;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
