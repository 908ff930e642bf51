package com.pelmevex.app167925.entity.infoflowmodule;

import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemBaseData;

import java.io.Serializable;

/**
 * A module of content entries, as a grid (style 1) or as a list (style 2).
 */
public class ContentListEntiy extends ModuleItemBaseData<ContentListEntiy.ItemsBean> {

    public int style;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public static class ItemsBean implements Serializable {
        public int id;
        public String title;
        public String desc;
        public String image;
        public String direct;
        public int need_login;
    }
}
