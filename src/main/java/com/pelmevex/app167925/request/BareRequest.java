package com.pelmevex.app167925.request;

/**
 * The web page asks to reply to the thread.
 */
public class BareRequest {
    private String pageKey;

    public BareRequest(String pageKey) {
        this.pageKey = pageKey;
    }

    public String getPageKey() {
        return pageKey;
    }
}
