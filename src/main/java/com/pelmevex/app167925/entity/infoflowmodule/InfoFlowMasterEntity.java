/*
 * Holds a titled block of users with a follow state: header fields (title, its show flag, link,
 * login flag, description) and a list of nested ItemsBean users. In both the outer and the nested
 * class, every field is public and also wrapped by a getter and setter that pass the value
 * straight through.
 */
package com.pelmevex.app167925.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowMasterEntity implements Serializable {

    /**
     * Int flag, 0 when unset; nothing in this class limits it to particular values.
     */
    public int show_title;
    public String title;
    public String direct;
    public int need_login;
    /**
     * Null until set; the list reference passes in and out unchanged, so it is shared with whoever
     * set it.
     */
    public List<InfoFlowMasterEntity.ItemsBean> items;
    public int desc_status;
    public String desc_content;

    public int getShow_title() {
        return show_title;
    }

    public void setShow_title(int show_title) {
        this.show_title = show_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public int getNeed_login() {
        return need_login;
    }

    public void setNeed_login(int need_login) {
        this.need_login = need_login;
    }

    public List<InfoFlowMasterEntity.ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<InfoFlowMasterEntity.ItemsBean> items) {
        this.items = items;
    }

    public int getDesc_status() {
        return desc_status;
    }

    public void setDesc_status(int desc_status) {
        this.desc_status = desc_status;
    }

    public String getDesc_content() {
        return desc_content;
    }

    public void setDesc_content(String desc_content) {
        this.desc_content = desc_content;
    }

    /**
     * Static nested user record. Its boolean is read through isFollow, the is-prefix form, while
     * every other field uses a get accessor.
     */
    public static class ItemsBean implements Serializable {

        public String username;
        public String avatar;
        /**
         * False until set; this class never changes it apart from setFollow, so any follow toggle
         * has to write it explicitly.
         */
        public boolean follow;
        public int user_id;
        public String direct;
        public int need_login;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public int getNeed_login() {
            return need_login;
        }

        public void setNeed_login(int need_login) {
            this.need_login = need_login;
        }
    }
}
