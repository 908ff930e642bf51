/*
 * Wraps an int ret, a text message and a PaiReplyCallBackEntity payload, exposing each through
 * pass-through accessors.
 */
package com.pelmevex.app167925.entity.pai;

import com.pelmevex.app167925.entity.pai.newpai.PaiReplyCallBackEntity;

public class ReplyResultEntity {

    /**
     * Null until set, so check it before reading from it.
     */
    public PaiReplyCallBackEntity data;
    public int ret;
    public String text;

    public PaiReplyCallBackEntity getData() {
        return data;
    }

    public void setData(PaiReplyCallBackEntity data) {
        this.data = data;
    }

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
