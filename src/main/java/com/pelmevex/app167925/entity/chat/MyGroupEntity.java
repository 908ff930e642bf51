/*
 * Holds the user's groups three levels deep: MyGroupEntity wraps a MyGroupList, whose list holds
 * MyGroupData items. Each item carries both an int gid and a String eid, plus an int status, name,
 * cover, desc, a member count num and an is_admin int. Field declarations are spread between
 * accessors in MyGroupData, but that does not change the class: all eight are ordinary instance
 * fields.
 */
package com.pelmevex.app167925.entity.chat;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class MyGroupEntity extends BaseResultEntity {

    private MyGroupList data;

    public MyGroupList getData() {
        return data;
    }

    public void setData(MyGroupList data) {
        this.data = data;
    }

    public static class MyGroupList {

        /**
         * Null until setList is called; callers iterating getData().getList() need to check both
         * getData() and the list.
         */
        private List<MyGroupData> list;

        public List<MyGroupData> getList() {
            return list;
        }

        public void setList(List<MyGroupData> list) {
            this.list = list;
        }

        public static class MyGroupData {

            /**
             * gid and eid are independent; setting one never fills in the other, and they default
             * to 0 and null.
             */
            private int gid;
            private int status;

            public int getGid() {
                return gid;
            }

            public void setGid(int gid) {
                this.gid = gid;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
            private String eid;

            public String getEid() {
                return eid;
            }

            public void setEid(String eid) {
                this.eid = eid;
            }

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            private String cover;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            private String desc;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            private int num;

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            /**
             * is_admin is a raw int; nothing in this class limits it to 0 or 1.
             */
            private int is_admin;

            public int getIs_admin() {
                return is_admin;
            }

            public void setIs_admin(int is_admin) {
                this.is_admin = is_admin;
            }
        }
    }
}
