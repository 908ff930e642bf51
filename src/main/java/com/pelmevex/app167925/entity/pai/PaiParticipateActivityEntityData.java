/*
 * Wraps an int ret, a text message and a list of PaiParticipateActivityEntity items, with
 * accessors that pass each value through unchanged.
 */
package com.pelmevex.app167925.entity.pai;

import java.util.List;

public class PaiParticipateActivityEntityData {

    public int ret;
    public String text;
    /**
     * Null until assigned, so callers should check it before iterating.
     */
    public List<PaiParticipateActivityEntity> data;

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

    public List<PaiParticipateActivityEntity> getData() {
        return data;
    }

    public void setData(List<PaiParticipateActivityEntity> data) {
        this.data = data;
    }


}
