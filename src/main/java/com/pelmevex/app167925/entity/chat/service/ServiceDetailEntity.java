/*
 * Holds a nested result. The outer object pairs an int ret and a String text with one DataEntity.
 * DataEntity carries ints and strings plus two lists: menu, of ServiceMenuEntity trees, and
 * message, of ServiceMessageEntity records, and each message holds its own ServiceItemEntity list.
 * Every field is public, and each accessor reads or writes it directly with no checks, copies or
 * defaults, so object fields stay null and int fields stay 0 until something sets them.
 */
package com.pelmevex.app167925.entity.chat.service;

import java.util.List;

public class ServiceDetailEntity {

    /**
     * Null until setData runs or the field is assigned, so code reading getData().username must
     * check getData() first.
     */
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

    /**
     * Flat holder for the detail payload. Its ignoreNotice int has the same name as the one in
     * ServiceNoticeStatusEntity.DataEntity, but nothing here ties the two together.
     */
    public static class DataEntity {

        public int serviceId;
        public int uid;
        public String username;
        public String desc;
        public String avatar;
        public int isFollow;
        public int followers;
        public int ignoreNotice;
        public int pushCount;
        public List<ServiceMenuEntity> menu;
        public List<ServiceMessageEntity> message;

        public int getServiceId() {
            return serviceId;
        }

        public int getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getDesc() {
            return desc;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public int getFollowers() {
            return followers;
        }

        public int getIgnoreNotice() {
            return ignoreNotice;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that adds or removes menus
         * changes this object; it is null when no menu list was set.
         */
        public List<ServiceMenuEntity> getMenu() {
            return menu;
        }

        public List<ServiceMessageEntity> getMessage() {
            return message;
        }

        public int getPushCount() {
            return pushCount;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public void setFollowers(int followers) {
            this.followers = followers;
        }

        public void setIgnoreNotice(int ignoreNotice) {
            this.ignoreNotice = ignoreNotice;
        }

        public void setPushCount(int pushCount) {
            this.pushCount = pushCount;
        }

        public void setMenu(List<ServiceMenuEntity> menu) {
            this.menu = menu;
        }

        public void setMessage(List<ServiceMessageEntity> message) {
            this.message = message;
        }
    }
}
