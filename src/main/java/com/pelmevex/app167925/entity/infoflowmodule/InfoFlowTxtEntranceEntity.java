/*
 * Holds a text entrance module: an optional header given by show_title and title, and a list of
 * Item entries. Each Item carries id, title, desc, a direct link, a need_login flag and a
 * subscript value. All accessors only get or set one public field, so the entity does no checking
 * and a null items list passes through unchanged.
 */
package com.pelmevex.app167925.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowTxtEntranceEntity implements Serializable {

    public List<InfoFlowTxtEntranceEntity.Item> items;
    public int show_title;
    public String title;

    public List<InfoFlowTxtEntranceEntity.Item> getItems() {
        return items;
    }

    public void setItems(List<InfoFlowTxtEntranceEntity.Item> items) {
        this.items = items;
    }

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

    /**
     * Named Item rather than ItemsBean. The items list stores these entries, and no header field
     * is copied into them.
     */
    public static class Item implements Serializable {

        public String direct;
        public int need_login;
        /**
         * subscript is a plain int stored as given; nothing in this class limits or interprets it.
         */
        public int subscript;
        public int id;
        public String title;
        public String desc;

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

        public int getSubscript() {
            return subscript;
        }

        public void setSubscript(int subscript) {
            this.subscript = subscript;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
