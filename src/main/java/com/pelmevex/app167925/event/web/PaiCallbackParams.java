package com.pelmevex.app167925.event.web;

/**
 * The web page names the callback for the pai publish result.
 */
public class PaiCallbackParams {
    private String pageKey;
    private String callbackName;

    public PaiCallbackParams(String pageKey, String callbackName) {
        this.pageKey = pageKey;
        this.callbackName = callbackName;
    }

    public String getPageKey() {
        return pageKey;
    }

    public String getCallbackName() {
        return callbackName;
    }
}
