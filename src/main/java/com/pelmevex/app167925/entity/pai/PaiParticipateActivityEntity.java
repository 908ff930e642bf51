/*
 * Carries a ret code and a list of participants. Each DataEntity describes one user: name, icon,
 * vip, level and level name, gender, is_join_meet, group name and colour, a sign message, user id
 * and is_followed. Every field is public with a plain getter and setter, and none is checked or
 * derived. The int fields read 0 when unset, while level and group colour arrive as strings.
 */
package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;
import java.util.List;

public class PaiParticipateActivityEntity implements Serializable {

    public int ret;
    /**
     * data is null until set, so a caller iterating it must check for null first.
     */
    public List<PaiParticipateActivityEntity.DataEntity> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<PaiParticipateActivityEntity.DataEntity> getData() {
        return data;
    }

    public void setData(List<PaiParticipateActivityEntity.DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        public String user_name;
        public String user_icon;
        public int user_vip;
        /**
         * u_level is a String while user_vip and user_gender are ints, so comparing levels
         * numerically needs parsing.
         */
        public String u_level;
        public String lv_name;
        public int user_gender;
        public int is_join_meet;
        public String group_name;
        /**
         * group_color is stored as text, unlike TagsData, whose colours are ints; any conversion
         * is left to the caller.
         */
        public String group_color;
        public String user_sign_message;
        /**
         * user_id is an int, so it compares directly with other int ids such as the uid in
         * PacketDetailEntity.
         */
        public int user_id;
        /**
         * is_followed and is_join_meet are ints, not booleans, and both are 0 until set.
         */
        public int is_followed;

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

        public int getUser_vip() {
            return user_vip;
        }

        public void setUser_vip(int user_vip) {
            this.user_vip = user_vip;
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

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getGroup_color() {
            return group_color;
        }

        public void setGroup_color(String group_color) {
            this.group_color = group_color;
        }

        public String getUser_sign_message() {
            return user_sign_message;
        }

        public void setUser_sign_message(String user_sign_message) {
            this.user_sign_message = user_sign_message;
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
    }
}
