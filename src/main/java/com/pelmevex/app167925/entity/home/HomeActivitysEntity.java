/*
 * Models a list of home activity entries: a ret code plus a list of DataEntity items. Each item
 * carries display text (name, time_str, category name and color), a cover, link fields (url,
 * direct_url), counters and flags (like_num, status, is_ad, is_skip), and a belong_id and
 * belong_type pair. Both classes are Serializable, so the list can be serialized with the wrapper.
 * All fields are public with matching accessors and no logic.
 */
package com.pelmevex.app167925.entity.home;

import java.io.Serializable;
import java.util.List;

public class HomeActivitysEntity implements Serializable {

    public int ret;
    /**
     * Null when the answer lacks it, so callers check before iterating.
     */
    public List<HomeActivitysEntity.DataEntity> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<HomeActivitysEntity.DataEntity> getData() {
        return data;
    }

    public void setData(List<HomeActivitysEntity.DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        public String name;
        /**
         * time_str is already text, so this class does no date formatting and keeps the value as
         * received.
         */
        public String time_str;
        public int is_ad;
        public String cover;
        public String category_name;
        /**
         * category_color is a string, so any conversion to a color value is left to the reader,
         * which must cope with null or a value it cannot parse.
         */
        public String category_color;
        public int like_num;
        public int status;
        /**
         * belong_id and belong_type are separate ints that default to 0 when absent, so a pair of
         * 0 and 0 may mean neither was sent.
         */
        public int belong_id;
        public int belong_type;
        /**
         * url, direct_url and the is_skip int are separate fields; nothing here decides which link
         * applies, and that choice is left to whoever reads them.
         */
        public String url;
        public int is_skip;
        public String direct_url;
        /**
         * id is 0 when absent, so two entries without an id both read 0 and cannot be told apart
         * by it.
         */
        public int id;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime_str() {
            return time_str;
        }

        public void setTime_str(String time_str) {
            this.time_str = time_str;
        }

        public int getIs_ad() {
            return is_ad;
        }

        public void setIs_ad(int is_ad) {
            this.is_ad = is_ad;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getCategory_color() {
            return category_color;
        }

        public void setCategory_color(String category_color) {
            this.category_color = category_color;
        }

        public int getLike_num() {
            return like_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getBelong_id() {
            return belong_id;
        }

        public void setBelong_id(int belong_id) {
            this.belong_id = belong_id;
        }

        public int getBelong_type() {
            return belong_type;
        }

        public void setBelong_type(int belong_type) {
            this.belong_type = belong_type;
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
