/*
 * Result answer whose data block holds three int flags, in, close and full, plus a text string.
 */
package com.pelmevex.app167925.entity.chat;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class CanAddGroupEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        /**
         * All three flags read 0 until set, so an unset data block looks like one with every flag
         * at 0.
         */
        private int in;
        private int close;
        private int full;
        /**
         * This text belongs to the data block and is separate from the text inherited from
         * BaseResultEntity. getText on the outer object reads the inherited one.
         */
        private String text;

        public int getIn() {
            return in;
        }

        public void setIn(int in) {
            this.in = in;
        }

        public int getClose() {
            return close;
        }

        public void setClose(int close) {
            this.close = close;
        }

        public int getFull() {
            return full;
        }

        public void setFull(int full) {
            this.full = full;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
