package com.pelmevex.app167925.event.web;

/**
 * The web page asks for the thread id, answered through its callback.
 */
public class NameEntry {
    private String pageKey;
    private String id;
    private String callbackName;

    public NameEntry(String pageKey, String id, String callbackName) {
        this.pageKey = pageKey;
        this.id = id;
        this.callbackName = callbackName;
    }

    public String getPageKey() {
        return pageKey;
    }

    public String getId() {
        return id;
    }

    public String getCallbackName() {
        return callbackName;
    }
}
