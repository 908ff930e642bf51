package com.pelmevex.app167925.event.web;

/**
 * The forum publish screen opened from a web page closed without publishing.
 */
public class AppCredentials {
    private String tag;
    private String functionName;

    public AppCredentials(String tag, String functionName) {
        this.tag = tag;
        this.functionName = functionName;
    }

    public String getTag() {
        return tag;
    }

    public String getFunctionName() {
        return functionName;
    }
}
