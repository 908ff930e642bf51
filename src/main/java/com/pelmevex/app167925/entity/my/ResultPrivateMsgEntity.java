/*
 * Adds to BaseResultEntity a list of PrivateMsgData records, each with a user id, name and avatar
 * strings, message text, a time string and an unread count.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class ResultPrivateMsgEntity extends BaseResultEntity {

    private List<PrivateMsgData> data;

    public List<PrivateMsgData> getData() {
        return data;
    }

    public void setData(List<PrivateMsgData> data) {
        this.data = data;
    }

    public static class PrivateMsgData {
        /**
         * uid is an int and reads 0 when unset, so 0 cannot be told apart from a missing id.
         */
        private int uid;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        private String username;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * time is a raw string; nothing here parses or orders records by it.
         */
        private String time;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * unread is returned as stored, so callers deciding whether to show it must handle 0 and
         * large values themselves.
         */
        private int unread;

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }
    }
}
