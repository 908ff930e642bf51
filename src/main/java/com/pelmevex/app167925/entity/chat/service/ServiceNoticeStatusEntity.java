/*
 * Holds a reply with an int ret, a String text and a one-field DataEntity carrying ignoreNotice;
 * accessors read and write the public fields with no checks, so data is null until set.
 */
package com.pelmevex.app167925.entity.chat.service;

public class ServiceNoticeStatusEntity {

    public DataEntity data;
    public int ret;
    public String text;

    public DataEntity getData() {
        return data;
    }

    public int getRet() {
        return ret;
    }

    public String getText() {
        return text;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class DataEntity {
        /**
         * ignoreNotice : 免打扰状态值 1开启 0关闭
         */

        public int ignoreNotice;

        /**
         * Returns 0 when the field was never set, which reads the same as the off value.
         */
        public int getIgnoreNotice() {
            return ignoreNotice;
        }


        public void setIgnoreNotice(int ignoreNotice) {
            this.ignoreNotice = ignoreNotice;
        }

    }
}
