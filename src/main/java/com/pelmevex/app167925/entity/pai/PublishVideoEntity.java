/*
 * Stores a post's video as an ActiveAndroid row in publish_video, with its url, int w and h, a
 * qiNiukey string and an int time_length. Pai_PublishEntity refers to it through its video column.
 */
package com.pelmevex.app167925.entity.pai;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

@Table(name = "publish_video")
public class PublishVideoEntity extends Model implements Serializable {

    @Column(name = "url")
    public String url;
    @Column(name = "w")
    public int w;
    @Column(name = "h")
    public int h;
    /**
     * The column name comes from this annotation, so renaming the field without changing the
     * annotation keeps reading the same qiNiukey column.
     */
    @Column(name = "qiNiukey")
    public String qiNiukey;
    @Column(name = "time_length")
    public int time_length;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getQiNiukey() {
        return qiNiukey;
    }

    public void setQiNiukey(String qiNiukey) {
        this.qiNiukey = qiNiukey;
    }

    public int getTime_length() {
        return time_length;
    }

    public void setTime_length(int time_length) {
        this.time_length = time_length;
    }
}
