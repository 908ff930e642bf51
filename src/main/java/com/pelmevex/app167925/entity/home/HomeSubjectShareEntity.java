/*
 * Holds the five strings used to share a subject (title, url, desc, img and direct) as public
 * fields behind pass-through accessors. HomeSpecialTopicEntity embeds this class, so it must stay
 * Serializable for that payload to serialize.
 */
package com.pelmevex.app167925.entity.home;

import java.io.Serializable;

public class HomeSubjectShareEntity implements Serializable {

    public String title;
    public String url;
    public String desc;
    public String img;
    public String direct;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
