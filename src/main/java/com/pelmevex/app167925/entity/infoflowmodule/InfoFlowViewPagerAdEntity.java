/*
 * Describes a paged advert module: a type code and a list of Item pages. Each page has an image,
 * title, id, a direct link, need_login, advert_show and a hasPv flag. Accessors only read or write
 * single public fields, so the entity holds no logic of its own.
 */
package com.pelmevex.app167925.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowViewPagerAdEntity implements Serializable {

    public List<InfoFlowViewPagerAdEntity.Item> items;
    /**
     * type applies to the whole module, not to each page, and is stored as an int with no check.
     */
    public int type;

    public List<InfoFlowViewPagerAdEntity.Item> getItems() {
        return items;
    }

    public void setItems(List<InfoFlowViewPagerAdEntity.Item> items) {
        this.items = items;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static class Item implements Serializable {

        public String image;
        public String direct;
        public int need_login;
        public int id;
        public int advert_show;
        public String title;
        /**
         * hasPv is the only boolean in Item. It starts false in a new Item and changes only
         * through setHasPv or by direct assignment.
         */
        public boolean hasPv;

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

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAdvert_show() {
            return advert_show;
        }

        public void setAdvert_show(int advert_show) {
            this.advert_show = advert_show;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean getHasPv() {
            return hasPv;
        }

        public void setHasPv(boolean hasPv) {
            this.hasPv = hasPv;
        }
    }
}
