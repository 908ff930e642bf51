/*
 * The outer class declares no fields and only names DataBean, which holds an image, an id, a to_id
 * and to_type pair, a url and an is_ad int, each with plain accessors.
 */
package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;

public class PaiFriendRecommendAdEntity implements Serializable {

    public static class DataBean implements Serializable {

        public String img;
        public int id;
        /**
         * to_id is a String while id is an int, so the two are not interchangeable without
         * parsing.
         */
        public String to_id;
        public int to_type;
        public String url;
        /**
         * is_ad and to_type are 0 until set; any meaning of their values lies with the callers.
         */
        public int is_ad;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTo_id() {
            return to_id;
        }

        public void setTo_id(String to_id) {
            this.to_id = to_id;
        }

        public int getTo_type() {
            return to_type;
        }

        public void setTo_type(int to_type) {
            this.to_type = to_type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIs_ad() {
            return is_ad;
        }

        public void setIs_ad(int is_ad) {
            this.is_ad = is_ad;
        }
    }
}
