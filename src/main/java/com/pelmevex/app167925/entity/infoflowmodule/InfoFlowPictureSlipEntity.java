/*
 * Holds a block of sliding picture items: header fields (title, its show flag, link, login flag, a
 * layer flag) and a list of nested ItemsBean records with a title, icon, id, link, login flag and
 * subscript. Every field is public and also exposed through getters and setters that pass values
 * through unchanged. Both classes implement Serializable, so the items go along when the block is
 * written.
 */
package com.pelmevex.app167925.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowPictureSlipEntity implements Serializable {

    public int show_title;
    public String title;
    public String direct;
    public int need_login;
    /**
     * Null until set; the list is shared by reference between the caller of setItems and this
     * block.
     */
    public List<InfoFlowPictureSlipEntity.ItemsBean> items;
    /**
     * A second int flag, independent of show_title: both default to 0 and neither is derived from
     * the other.
     */
    public int show_layer;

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

    public List<InfoFlowPictureSlipEntity.ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<InfoFlowPictureSlipEntity.ItemsBean> items) {
        this.items = items;
    }

    public int getShow_layer() {
        return show_layer;
    }

    public void setShow_layer(int show_layer) {
        this.show_layer = show_layer;
    }

    /**
     * Static nested, so items carry no reference to the block and can be serialized by themselves.
     */
    public static class ItemsBean implements Serializable {

        public String title;
        public String icon;
        /**
         * Int, 0 when unset; this class puts no limit on it and gives it no meaning.
         */
        public int subscript;
        public int id;
        public String direct;
        public int need_login;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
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
