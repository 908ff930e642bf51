package com.pelmevex.app167925.event;

/**
 * Result of a scan started from a web page. content is the decoded text.
 */
public class CaptureEvent {
    private String pageKey;
    private String callbackName;
    private String content;

    public CaptureEvent(String pageKey, String callbackName, String content) {
        this.pageKey = pageKey;
        this.callbackName = callbackName;
        this.content = content;
    }

    public String getPageKey() {
        return pageKey;
    }

    public String getCallbackName() {
        return callbackName;
    }

    public String getContent() {
        return content;
    }
}
