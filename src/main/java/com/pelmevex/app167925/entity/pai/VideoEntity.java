/*
 * Describes a video by url, width, height and an int time_length, with no database annotations,
 * unlike PublishVideoEntity and TempVideoEntity, which ActiveAndroid stores.
 */
package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;

public class VideoEntity implements Serializable {

    public String url;
    public int width;
    public int height;
    public int time_length;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public int getTime_length() {
        return time_length;
    }

    public void setTime_length(int time_length) {
        this.time_length = time_length;
    }
}
