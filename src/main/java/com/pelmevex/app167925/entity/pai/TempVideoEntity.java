/*
 * Persists the video as an ActiveAndroid row in temp_video, with width and height as ints and
 * duration as a long. It uses a table apart from the publish_video table used by
 * PublishVideoEntity.
 */
package com.pelmevex.app167925.entity.pai;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * A recorded video kept on the device until it is published: its file, cover picture and size.
 */
@Table(name = "temp_video")
public class TempVideoEntity extends Model implements Serializable {

    @Column(name = "path")
    public String path;
    @Column(name = "cover")
    public String cover;
    @Column(name = "width")
    public int width;
    @Column(name = "height")
    public int height;
    /**
     * A long, unlike the int time_length of PublishVideoEntity and VideoEntity, so copying it
     * there needs an explicit narrowing cast that loses values above Integer.MAX_VALUE.
     */
    @Column(name = "duration")
    public long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
