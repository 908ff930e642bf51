/*
 * Holds a response with an int ret, a top-level text string and a DataEntity whose only field is
 * aid, kept as a string.
 */
package com.pelmevex.app167925.entity.forum;

import java.io.Serializable;

public class ResultUploadImageEntity implements Serializable {

    public int ret;
    public ResultUploadImageEntity.DataEntity data;
    public String text;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public ResultUploadImageEntity.DataEntity getData() {
        return data;
    }

    public void setData(ResultUploadImageEntity.DataEntity data) {
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class DataEntity implements Serializable {

        /**
         * A string rather than an int, so it passes through unchanged with leading zeros kept,
         * e.g. "007" stays "007".
         */
        public String aid;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }
    }
}
