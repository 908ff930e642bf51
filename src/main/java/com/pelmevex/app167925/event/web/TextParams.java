/*
 * Immutable wrapper carrying only a page key, set once at construction.
 */
package com.pelmevex.app167925.event.web;

public class TextParams {
    private String pageKey;

    public TextParams(String pageKey) {
        this.pageKey = pageKey;
    }

    public String getPageKey() {
        return pageKey;
    }
}
