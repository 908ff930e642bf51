/*
 * Holds one image's address with its width and height, all three kept as strings, so callers must
 * parse w and h before using them as numbers.
 */
package com.pelmevex.app167925.entity.my;

public class PaiImageEntity {

    private String url;
    private String w;
    private String h;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }
}
