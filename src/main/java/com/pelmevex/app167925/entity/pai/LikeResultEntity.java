/*
 * Wraps a result with an int ret, a text message and a nested DataEntity, whose single int field
 * is old_state. Getters and setters pass values through unchanged.
 */
package com.pelmevex.app167925.entity.pai;

public class LikeResultEntity {

    /**
     * Null until set, so check it before reading old_state through it.
     */
    public DataEntity data;
    public int ret;
    public String text;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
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

    public static class DataEntity {

        public int old_state;

        public int getOld_state() {
            return old_state;
        }

        public void setOld_state(int old_state) {
            this.old_state = old_state;
        }
    }
}
