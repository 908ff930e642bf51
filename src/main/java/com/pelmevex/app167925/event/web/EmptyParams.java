package com.pelmevex.app167925.event.web;

/**
 * The web page asks to reload the post.
 */
public class EmptyParams {
    private String pageKey;

    public EmptyParams(String pageKey) {
        this.pageKey = pageKey;
    }

    public String getPageKey() {
        return pageKey;
    }
}
