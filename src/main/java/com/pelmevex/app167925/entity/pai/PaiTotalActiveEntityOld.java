/*
 * Uses the same ret, text and list envelope as the other result classes, here carrying a list of
 * PaiActiveEntity entries.
 */
package com.pelmevex.app167925.entity.pai;

import java.util.List;

public class PaiTotalActiveEntityOld {

    public int ret;
    public String text;
    /**
     * Null when unset, so a missing list and an empty list are different states.
     */
    public List<PaiActiveEntity> data;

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

    public List<PaiActiveEntity> getData() {
        return data;
    }

    public void setData(List<PaiActiveEntity> data) {
        this.data = data;
    }

}
