package com.pelmevex.app167925.event.web;

/**
 * The web page hides (1) or shows the share items.
 */
public class TimeoutParams {
    private String pageKey;
    private int timeout;

    public TimeoutParams(String pageKey, int timeout) {
        this.pageKey = pageKey;
        this.timeout = timeout;
    }

    public String getPageKey() {
        return pageKey;
    }

    public int getTimeout() {
        return timeout;
    }
}
