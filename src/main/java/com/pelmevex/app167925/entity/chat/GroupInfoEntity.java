/*
 * Nests group summary data two levels deep: GroupInfoEntity holds a DataEntity, which holds one
 * Group. That Group carries the group's eid string, name, cover and desc, a member count and two
 * int flags. Reading a field means walking getData().getGroup(), and either step can return null
 * if its setter was never called. Unlike GroupDetailEntity, the group here has no int gid and is
 * identified only by the string eid.
 */
package com.pelmevex.app167925.entity.chat;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class GroupInfoEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private Group group;

        public Group getGroup() {
            return group;
        }

        public void setGroup(Group group) {
            this.group = group;
        }

        public static class Group {

            private String eid;
            private String name;
            private String cover;
            private String desc;
            private int num;
            /**
             * is_close and is_max are stored as given; nothing here limits them to 0 or 1 or
             * relates is_max to num.
             */
            private int is_close;
            private int is_max;

            public String getEid() {
                return eid;
            }

            public void setEid(String eid) {
                this.eid = eid;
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

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public int getIs_close() {
                return is_close;
            }

            public void setIs_close(int is_close) {
                this.is_close = is_close;
            }

            public int getIs_max() {
                return is_max;
            }

            public void setIs_max(int is_max) {
                this.is_max = is_max;
            }
        }
    }
}
