/*
 * Describes a tasks module. Its header is made of show_title, title, direct and need_login, and it
 * holds a list of ItemsBean rows that each repeat title, direct and need_login and add an image.
 * Every accessor reads or writes one public field with no checks and no copying, so the list a
 * caller gets from getItems is the same object the entity holds.
 */
package com.pelmevex.app167925.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowTasksEntity implements Serializable {

    public int show_title;
    public String title;
    public String direct;
    public int need_login;
    public List<InfoFlowTasksEntity.ItemsBean> items;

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

    public List<InfoFlowTasksEntity.ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<InfoFlowTasksEntity.ItemsBean> items) {
        this.items = items;
    }

    /**
     * A row of the tasks list. Its direct and need_login are held apart from the module's own, so
     * a row can point somewhere other than the header.
     */
    public static class ItemsBean implements Serializable {

        public String title;
        public String image;
        public String direct;
        public int need_login;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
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
