/*
 * Describes one top advertisement entry, TopAdEntity, nested two levels deep inside classes that
 * carry no fields of their own, so callers reach it as HomeMainEntity.HomeDataEntity.TopAdEntity.
 * Its accessors read and write the public fields directly, and nothing is validated or defaulted
 * beyond Java's 0 and null.
 */
package com.pelmevex.app167925.entity.home;

import java.io.Serializable;

public class HomeMainEntity implements Serializable {

    public static class HomeDataEntity implements Serializable {

        public static class TopAdEntity implements Serializable {

            public int is_ad;
            public String img;
            public int to_type;
            /**
             * to_id is a String while id is an int, so the two identifiers cannot be compared
             * without converting one of them.
             */
            public String to_id;
            public String name;
            public String url;
            /**
             * is_ad, to_type and is_skip are plain ints with no range check; any value a caller
             * sets is kept as it is.
             */
            public int is_skip;
            public String direct_url;
            public int id;

            public int getIs_ad() {
                return is_ad;
            }

            public void setIs_ad(int is_ad) {
                this.is_ad = is_ad;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getTo_type() {
                return to_type;
            }

            public void setTo_type(int to_type) {
                this.to_type = to_type;
            }

            public String getTo_id() {
                return to_id;
            }

            public void setTo_id(String to_id) {
                this.to_id = to_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getIs_skip() {
                return is_skip;
            }

            public void setIs_skip(int is_skip) {
                this.is_skip = is_skip;
            }

            public String getDirect_url() {
                return direct_url;
            }

            public void setDirect_url(String direct_url) {
                this.direct_url = direct_url;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
