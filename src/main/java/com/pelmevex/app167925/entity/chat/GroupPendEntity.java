/*
 * Holds a single group's status record: GroupPendData keeps the group's eid, name, cover and desc
 * strings next to an int status and a text string. No method here maps status to text or checks
 * the two against each other. Both are set and read independently through getData().
 */
package com.pelmevex.app167925.entity.chat;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class GroupPendEntity extends BaseResultEntity {

    private GroupPendData data;

    public GroupPendData getData() {
        return data;
    }

    public void setData(GroupPendData data) {
        this.data = data;
    }

    public static class GroupPendData {

        private String eid;
        private String name;
        private String cover;
        private String desc;
        /**
         * status is a raw int with no range enforced; text is a separate field and is not derived
         * from it.
         */
        private int status;
        private String text;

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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
