/*
 * Models a user settings module. It has a title, a show_title flag, a description block of
 * desc_status, desc_content and desc_direct, and a list of ItemsBean rows. The outer class exposes
 * getters and setters, while each row is read and written through its public fields directly.
 */
package com.pelmevex.app167925.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowUserSettingEntity implements Serializable {

    public String title;
    /**
     * desc_status is an int kept beside desc_content and desc_direct; this class does not tie the
     * three together.
     */
    public int desc_status;
    public String desc_content;
    public String desc_direct;
    public int show_title;
    public List<InfoFlowUserSettingEntity.ItemsBean> items;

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

    public int getShow_title() {
        return show_title;
    }

    public void setShow_title(int show_title) {
        this.show_title = show_title;
    }

    public List<InfoFlowUserSettingEntity.ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<InfoFlowUserSettingEntity.ItemsBean> items) {
        this.items = items;
    }

    /**
     * Rows have no accessors, so callers use the title, icon, direct and need_login fields
     * directly.
     */
    public static class ItemsBean implements Serializable {
        public String title;
        public String icon;
        public String direct;
        public int need_login;
    }
}
