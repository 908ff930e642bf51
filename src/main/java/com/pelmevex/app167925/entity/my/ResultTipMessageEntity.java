/*
 * Adds to BaseResultEntity a list of TipMessageData records, each combining user fields, message
 * text and time with a target id and target text. Every field passes through plain accessors with
 * no checks.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class ResultTipMessageEntity extends BaseResultEntity {

    private List<TipMessageData> data;

    public List<TipMessageData> getData() {
        return data;
    }

    public void setData(List<TipMessageData> data) {
        this.data = data;
    }

    public static class TipMessageData {
        /**
         * mid is a String while uid and target_id are ints, so comparing mid with a numeric id
         * needs a conversion.
         */
        private String mid;
        private int uid;
        private String username;
        /**
         * face is a plain string; this class neither loads it nor checks it.
         */
        private String face;
        private String content;
        /**
         * dateline is kept as text, with no parsing here.
         */
        private String dateline;
        /**
         * target_id and target_content are set separately, and nothing here keeps them consistent;
         * an unset target_id reads as 0 and an unset target_content as null.
         */
        private int target_id;
        private String target_content;

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public int getTarget_id() {
            return target_id;
        }

        public void setTarget_id(int target_id) {
            this.target_id = target_id;
        }

        public String getTarget_content() {
            return target_content;
        }

        public void setTarget_content(String target_content) {
            this.target_content = target_content;
        }
    }
}
