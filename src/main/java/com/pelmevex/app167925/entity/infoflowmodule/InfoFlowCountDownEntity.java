/*
 * Describes a countdown module: a header with show_title and title, a description block
 * (desc_status, desc_content, desc_direct), a long end_time and a list of ItemsBean entries. Each
 * item carries its own title, icon, direct and need_login, plus a subscript group of one int and
 * two strings. The class only stores these values; nothing here counts down, compares end_time
 * with the clock, or checks that desc_status agrees with desc_content. The accessors pass values
 * through unchanged, and items is kept by reference.
 */
package com.pelmevex.app167925.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowCountDownEntity implements Serializable {

    public int show_title;
    public String title;
    public int desc_status;
    public String desc_content;
    public String desc_direct;
    /**
     * end_time is a long that reads as 0 when unset. Code that computes the time left as end_time
     * minus the current time gets a negative number for a blank entity; for example, 0 - 1000 =
     * -1000.
     */
    public long end_time;
    public List<InfoFlowCountDownEntity.ItemsBean> items;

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

    public String getDesc_direct() {
        return desc_direct;
    }

    public void setDesc_direct(String desc_direct) {
        this.desc_direct = desc_direct;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public List<InfoFlowCountDownEntity.ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<InfoFlowCountDownEntity.ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean implements Serializable {

        public String title;
        public String icon;
        /**
         * subscript is an int stored next to subscript_icon and subscript_content. The three are
         * set independently, so any of them may be present without the others.
         */
        public int subscript;
        public String subscript_icon;
        public String subscript_content;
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

        public String getSubscript_icon() {
            return subscript_icon;
        }

        public void setSubscript_icon(String subscript_icon) {
            this.subscript_icon = subscript_icon;
        }

        public String getSubscript_content() {
            return subscript_content;
        }

        public void setSubscript_content(String subscript_content) {
            this.subscript_content = subscript_content;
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
