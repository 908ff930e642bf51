/*
 * Holds one attachment's aid, width, height, type and three URL strings; it is Serializable, and
 * every field is an int or a String.
 */
package com.pelmevex.app167925.entity.common;

import java.io.Serializable;

/**
 * 附件
 */
public class CommonAttachEntity implements Serializable{

    public int aid;
    public int width;
    public int height;
    public int type;
    public String origin_url;
    public String url;
    public String down_url;

    public int getAid() {
        return aid;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getType() {
        return type;
    }

    /**
     * Maps null to an empty string so callers can use the result without a null check; getUrl does
     * the same.
     */
    public String getOrigin_url() {
        if (origin_url == null) {
            return "";
        }
        return origin_url;
    }

    public String getUrl() {
        if (url == null) {
            return "";
        }
        return url;
    }

    /**
     * Unlike getOrigin_url and getUrl, this returns null when the field is unset.
     */
    public String getDown_url() {
        return down_url;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOrigin_url(String origin_url) {
        this.origin_url = origin_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDown_url(String down_url) {
        this.down_url = down_url;
    }
}
