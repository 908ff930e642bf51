package com.pelmevex.app167925.event;

/**
 * Log-in from a web page ended: callbackName is the js function, pageKey the asking page.
 */
public class KeyValuePair {
    private String callbackName;
    private String pageKey;

    public KeyValuePair(String callbackName, String pageKey) {
        this.callbackName = callbackName;
        this.pageKey = pageKey;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public String getPageKey() {
        return pageKey;
    }
}
