package com.pelmevex.app167925.request;

/**
 * The web page asks to report a reply: key is the reply id, value the user id.
 */
public class KeyValueRequest {
    private String pageKey;
    private String key;
    private String value;

    public KeyValueRequest(String pageKey, String key, String value) {
        this.pageKey = pageKey;
        this.key = key;
        this.value = value;
    }

    public String getPageKey() {
        return pageKey;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
