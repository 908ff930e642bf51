/*
 * Holds the reply to a publish request: an int ret, a text string and one nested data object. That
 * object carries the new item's id, a share link, a share image and a direct string. Each field is
 * public and also reachable through a getter and setter.
 */
package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;

public class Pai_PublishSuccessEntity implements Serializable {

    public int ret;
    public Pai_PublishSuccessEntity.DataEntity data;
    public String text;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public Pai_PublishSuccessEntity.DataEntity getData() {
        return data;
    }

    public void setData(Pai_PublishSuccessEntity.DataEntity data) {
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * A single object rather than a list, so one reply describes exactly one published item.
     */
    public static class DataEntity implements Serializable {

        public String share_url;
        public String share_img;
        public int id;
        /**
         * Kept as an uninterpreted string; nothing in this class parses it.
         */
        public String direct;

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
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
    }
}
