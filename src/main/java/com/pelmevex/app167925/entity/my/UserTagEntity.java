/*
 * Groups a join flag with a list of tag groups, each group holding a text and a background color.
 * Both the outer class and GroupsBean implement Serializable.
 */
package com.pelmevex.app167925.entity.my;

import java.io.Serializable;
import java.util.List;

public class UserTagEntity implements Serializable {


    public int is_join_meet;
    public List<GroupsBean> groups;

    /**
     * Returns the stored list itself, which is null when never set; changes made through it change
     * this object.
     */
    public List<GroupsBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupsBean> groups) {
        this.groups = groups;
    }

    public int getIs_join_meet() {
        return is_join_meet;
    }

    public void setIs_join_meet(int is_join_meet) {
        this.is_join_meet = is_join_meet;
    }

    public static class GroupsBean implements Serializable{

        public String text;
        public String bgcolor;

        public String getText() {
            // A null text or bgcolor comes back as "", yet the public fields themselves can still
            // hold null.
            return text == null ? "" : text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getBgcolor() {
            return bgcolor == null ? "" : bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }
    }
}
