/*
 * Describes a goods module: a header of show_title, title, direct and need_login, and a list of
 * ItemsBean entries with tag_text, tag_color, title, price, image, direct and need_login. Its
 * header fields mirror those of InfoFlowCardEntity, but the two types share no base class, so a
 * change to one header does not carry over to the other. The accessors pass values through, and
 * items is stored and returned by reference.
 */
package com.pelmevex.app167925.entity.infoflowmodule;

import java.io.Serializable;
import java.util.List;

public class InfoFlowGoodsEntity implements Serializable {

    public int show_title;
    public String title;
    public String direct;
    public int need_login;
    public List<InfoFlowGoodsEntity.ItemsBean> items;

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

    public List<InfoFlowGoodsEntity.ItemsBean> getItems() {
        return items;
    }

    public void setItems(List<InfoFlowGoodsEntity.ItemsBean> items) {
        this.items = items;
    }

    public static class ItemsBean implements Serializable {

        public String tag_text;
        public String title;
        /**
         * price is a String, so any arithmetic or sorting by value needs parsing by the caller.
         * Comparing prices as strings would put "10" before "9".
         */
        public String price;
        public String image;
        public String direct;
        public int need_login;
        /**
         * tag_color is kept as a String beside tag_text. Nothing checks its format or that the two
         * are set together.
         */
        public String tag_color;

        public String getTag_text() {
            return tag_text;
        }

        public void setTag_text(String tag_text) {
            this.tag_text = tag_text;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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

        public String getTag_color() {
            return tag_color;
        }

        public void setTag_color(String tag_color) {
            this.tag_color = tag_color;
        }
    }
}
