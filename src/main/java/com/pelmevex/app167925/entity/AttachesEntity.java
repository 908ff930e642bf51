/*
 * Holds one album or post attachment with its addresses, caption, size and type. Being
 * Serializable lets it travel in a Bundle or Intent extra.
 */
package com.pelmevex.app167925.entity;

import java.io.Serializable;

/**
 * One picture or video of an album or post, shown in the photo viewer.
 */
public class AttachesEntity implements Serializable {

    /**
     * url, big_url and video_url are separate addresses that the photo viewer can pick from. Any
     * of them may be null when it is not set.
     */
    private String url;
    private String big_url;
    private String video_url;
    private String content;
    private int side_id;
    /**
     * width and height are 0 until they are set, so code that uses them to work out an aspect
     * ratio must handle a 0 height.
     */
    private int width;
    private int height;
    /**
     * Holds the raw type number. It is not checked against any list of values.
     */
    private int type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBig_url() {
        return big_url;
    }

    public void setBig_url(String big_url) {
        this.big_url = big_url;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSide_id() {
        return side_id;
    }

    public void setSide_id(int side_id) {
        this.side_id = side_id;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
