package com.pelmevex.app167925.event.web;

/**
 * The web page shows or hides a title bar button: height is the button (2 = share), width 1 hides it.
 */
public class SizeParams {
    private String pageKey;
    private int width;
    private int height;

    public SizeParams(String pageKey, int width, int height) {
        this.pageKey = pageKey;
        this.width = width;
        this.height = height;
    }

    public String getPageKey() {
        return pageKey;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
