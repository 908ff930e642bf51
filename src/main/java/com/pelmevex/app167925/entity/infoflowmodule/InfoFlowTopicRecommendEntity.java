/*
 * Models a topic recommendation module: header fields show_title, title, direct and show_layer,
 * followed by a list of ItemsBean topics. Each topic has a name, desc, image, its own direct and
 * need_login. Accessors read or write single public fields with no validation, and getItems hands
 * back the held list itself, so changes made through it show in the entity.
 */
package com.pelmevex.app167925.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowTopicRecommendEntity implements Serializable {

    public int show_title;
    public String title;
    public String direct;
    /**
     * show_layer is stored as the raw int received, with no range check.
     */
    public int show_layer;
    public List<InfoFlowTopicRecommendEntity.ItemsBean> items;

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

    public int getShow_layer() {
        return show_layer;
    }

    public void setShow_layer(int show_layer) {
        this.show_layer = show_layer;
    }

    public List<InfoFlowTopicRecommendEntity.ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<InfoFlowTopicRecommendEntity.ItemsBean> items) {
        this.items = items;
    }

    /**
     * Unlike the sibling ItemsBean classes, a topic row keeps its label in name rather than title,
     * so code reading these rows must use getName.
     */
    public static class ItemsBean implements Serializable {

        public String name;
        public String desc;
        public String image;
        public String direct;
        public int need_login;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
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
