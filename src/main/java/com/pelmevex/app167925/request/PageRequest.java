/*
 * Carries the page number a web page reports as current, together with the key of the page it came
 * from.
 */
package com.pelmevex.app167925.request;

public class PageRequest {
    private String pageKey;
    private int page;

    public PageRequest(String pageKey, int page) {
        this.pageKey = pageKey;
        this.page = page;
    }

    public String getPageKey() {
        return pageKey;
    }

    public int getPage() {
        return page;
    }
}
