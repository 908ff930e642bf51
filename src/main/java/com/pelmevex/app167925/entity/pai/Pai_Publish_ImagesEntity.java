/*
 * Describes one image by its url, with int h and w fields exposed both directly and through
 * accessors. Nothing here checks that the sizes are positive.
 */
package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;

public class Pai_Publish_ImagesEntity implements Serializable {

    public String url;
    public int h;
    public int w;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }
}
