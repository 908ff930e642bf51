/*
 * Carries one profile media item with the same six fields as PhotoBackData, plus an id, a type, a
 * sort value, a mask status and a local path. Because it is Serializable and has only primitive
 * and String fields, Java serialization can write the whole object.
 */
package com.pelmevex.app167925.entity.my;

import java.io.Serializable;

/**
 * A photo or video of the dating profile; loaclUrl is the file on this device before upload.
 */
public class PhotoInfoEntity implements Serializable {

    private int id;
    /**
     * type is a bare int, and no constants here tell a photo from a video, so its values are fixed
     * by whatever code sets it.
     */
    private int type;
    private String url;
    private String big_url;
    private String video_url;
    private String key;
    /**
     * loaclUrl and url are independent fields, and setting one never clears the other, so callers
     * decide which one to show.
     */
    private String loaclUrl;
    private int width;
    private int height;
    /**
     * sort is only stored; this class does no ordering, so a list of these must be sorted by the
     * caller using getSort().
     */
    private int sort;
    /**
     * maskStatus reads 0 when never set, and this class defines none of its other values.
     */
    private int maskStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLoaclUrl() {
        return loaclUrl;
    }

    public void setLoaclUrl(String loaclUrl) {
        this.loaclUrl = loaclUrl;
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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getMaskStatus() {
        return maskStatus;
    }

    public void setMaskStatus(int maskStatus) {
        this.maskStatus = maskStatus;
    }
}
