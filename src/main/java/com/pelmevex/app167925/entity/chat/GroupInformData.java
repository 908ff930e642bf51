/*
 * Holds one group notice entry: an int type, the apply_id and gid ids, and a nested Group with
 * eid, name and cover. It also holds title, content, time and status_text strings. It does not
 * extend BaseResultEntity or implement Serializable, and it serves as the list element of
 * GroupInformEntity. Fields declared after the nested class are ordinary instance fields of the
 * outer class, not of Group.
 */
package com.pelmevex.app167925.entity.chat;

public class GroupInformData {

    /**
     * type is stored as a raw int with no range enforced here.
     */
    private int type;
    private int apply_id;
    private int gid;
    /**
     * Stays null until setGroup is called, so callers reading getGroup().getName() must check it
     * first.
     */
    private Group group;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getApply_id() {
        return apply_id;
    }

    public void setApply_id(int apply_id) {
        this.apply_id = apply_id;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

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
    }
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private String status_text;

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }
}
