/*
 * Unlike most types in this package it does not implement Serializable, so it cannot be passed
 * where a Serializable value is required; its three strings start null.
 */
package com.pelmevex.app167925.entity.pai.newpai;

/**
 * What sharing a pai shows: its title, link and picture.
 */
public class PaiShareEntity {
    public String title;
    public String url;
    public String image;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
