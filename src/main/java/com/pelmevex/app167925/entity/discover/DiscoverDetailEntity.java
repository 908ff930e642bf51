/*
 * Holds one discover entry as public serializable fields: a numeric id, name, cover and url
 * strings, a belong_id and belong_type pair, and an is_ad int.
 */
package com.pelmevex.app167925.entity.discover;

import java.io.Serializable;

public class DiscoverDetailEntity implements Serializable {

    public String cover;
    /**
     * belong_id and belong_type are set independently; nothing here checks that they are given
     * together.
     */
    public int belong_id;
    public int belong_type;
    public String url;
    public int id;
    public String name;
    /**
     * is_ad is an int rather than a boolean, so any value other than 0 or 1 is kept as is.
     */
    public int is_ad;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIs_ad() {
        return is_ad;
    }

    public void setIs_ad(int is_ad) {
        this.is_ad = is_ad;
    }
}
