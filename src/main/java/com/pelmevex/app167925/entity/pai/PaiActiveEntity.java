/*
 * Describes one active user for display: name, icon, group name and color, level fields, a count
 * string, follow, VIP and gender flags, image and badge lists, and a UserTagEntity of tag groups.
 * Every getter returns its field unchanged, so unlike the getters of UserTagEntity.GroupsBean,
 * these do not turn a null string into "". Int fields read as 0 when unset.
 */
package com.pelmevex.app167925.entity.pai;

import com.pelmevex.app167925.entity.my.UserTagEntity;

import java.util.List;

public class PaiActiveEntity {

    public String group_color;
    public String user_name;
    public String user_icon;
    public String group_name;
    /**
     * Level data is kept three ways, u_level and lv_name as strings and lv as an int, and each is
     * set separately; nothing here keeps them consistent.
     */
    public String u_level;
    public String lv_name;
    public String num_str;
    public int lv;
    public int user_id;
    public int is_followed;
    public int user_vip;
    public int user_gender;
    /**
     * Separate from tags.is_join_meet in UserTagEntity; setting one does not update the other.
     */
    public int is_join_meet;
    public UserTagEntity tags;
    public List<String> img;
    /**
     * Badges here are plain strings, not UserBadgeEntity objects, so no position is carried with
     * them.
     */
    public List<String> user_badges;

    public String getGroup_color() {
        return group_color;
    }

    public void setGroup_color(String group_color) {
        this.group_color = group_color;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getU_level() {
        return u_level;
    }

    public void setU_level(String u_level) {
        this.u_level = u_level;
    }

    public String getLv_name() {
        return lv_name;
    }

    public void setLv_name(String lv_name) {
        this.lv_name = lv_name;
    }

    public String getNum_str() {
        return num_str;
    }

    public void setNum_str(String num_str) {
        this.num_str = num_str;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public int getUser_vip() {
        return user_vip;
    }

    public void setUser_vip(int user_vip) {
        this.user_vip = user_vip;
    }

    public int getUser_gender() {
        return user_gender;
    }

    public void setUser_gender(int user_gender) {
        this.user_gender = user_gender;
    }

    public int getIs_join_meet() {
        return is_join_meet;
    }

    public void setIs_join_meet(int is_join_meet) {
        this.is_join_meet = is_join_meet;
    }

    public UserTagEntity getTags() {
        return tags;
    }

    public void setTags(UserTagEntity tags) {
        this.tags = tags;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object, and the result
     * is null when no list was set.
     */
    public List<String> getImg() {
        return img;
    }

    public void setImg(List<String> img) {
        this.img = img;
    }

    public List<String> getUser_badges() {
        return user_badges;
    }

    public void setUser_badges(List<String> user_badges) {
        this.user_badges = user_badges;
    }
}
