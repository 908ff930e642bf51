/*
 * Holds a response with an int ret, a top-level text string and a DataEntity carrying a tips
 * string and an int tid.
 */
package com.pelmevex.app167925.entity.forum;

import java.io.Serializable;

public class ResultPublishForumEntity implements Serializable {

    public int ret;
    public ResultPublishForumEntity.DataEntity data;
    /**
     * Sits beside data at the top level rather than inside it, so a response can carry text even
     * when data is null.
     */
    public String text;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public ResultPublishForumEntity.DataEntity getData() {
        return data;
    }

    public void setData(ResultPublishForumEntity.DataEntity data) {
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class DataEntity implements Serializable {

        public String tips;
        public int tid;

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }
    }
}
