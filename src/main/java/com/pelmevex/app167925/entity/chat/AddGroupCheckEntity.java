/*
 * Result answer whose data block carries one user's uid and username, a group name, a time string,
 * a reason and an int status. Each is a plain getter and setter pair.
 */
package com.pelmevex.app167925.entity.chat;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class AddGroupCheckEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        /**
         * uid is an int here and reads 0 until setUid runs.
         */
        private int uid;
        private String username;
        private String group_name;
        /**
         * time is kept as the string it was set to and is not parsed into a date.
         */
        private String time;
        private String reason;
        /**
         * status is a bare int and reads 0 until set. This class defines no constants for its
         * values.
         */
        private int status;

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

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
