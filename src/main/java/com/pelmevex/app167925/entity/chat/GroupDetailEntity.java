/*
 * Wraps one group's details in a BaseResultEntity subclass. The outer class holds a single
 * GroupDetailData, which carries the int gid, text fields, two member counts, the member list as
 * ContactsDetailEntity items and three int flags. Callers reach every value through getData(), so
 * they must handle a null data before reading it. Accessors only read and write fields; nothing
 * here validates or derives one value from another.
 */
package com.pelmevex.app167925.entity.chat;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class GroupDetailEntity extends BaseResultEntity {

    /**
     * Stays null until setData is called; getData returns it as is.
     */
    private GroupDetailData data;

    public GroupDetailData getData() {
        return data;
    }

    public void setData(GroupDetailData data) {
        this.data = data;
    }

    public static class GroupDetailData {

        private int gid;
        private String name;
        private String cover;
        private String desc;
        private String notice;
        private String notice_at;
        private String qr_url;
        /**
         * num and max_num are stored independently; no code here keeps num at or under max_num, or
         * equal to users.size().
         */
        private int num;
        private int max_num;
        /**
         * The list reference is stored and returned directly, so changes made through getUsers()
         * show up in this object.
         */
        private List<ContactsDetailEntity> users;
        /**
         * is_admin, is_edit and can_search are plain ints; the code attaches no fixed range such
         * as 0 or 1 to them.
         */
        private int is_admin;
        private int is_edit;
        private int can_search;

        public int getGid() {
            return gid;
        }

        public void setGid(int gid) {
            this.gid = gid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getNotice_at() {
            return notice_at;
        }

        public void setNotice_at(String notice_at) {
            this.notice_at = notice_at;
        }

        public String getQr_url() {
            return qr_url;
        }

        public void setQr_url(String qr_url) {
            this.qr_url = qr_url;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getMax_num() {
            return max_num;
        }

        public void setMax_num(int max_num) {
            this.max_num = max_num;
        }

        public List<ContactsDetailEntity> getUsers() {
            return users;
        }

        public void setUsers(List<ContactsDetailEntity> users) {
            this.users = users;
        }

        public int getIs_admin() {
            return is_admin;
        }

        public void setIs_admin(int is_admin) {
            this.is_admin = is_admin;
        }

        public int getIs_edit() {
            return is_edit;
        }

        public void setIs_edit(int is_edit) {
            this.is_edit = is_edit;
        }

        public int getCan_search() {
            return can_search;
        }

        public void setCan_search(int can_search) {
            this.can_search = can_search;
        }
    }
}
