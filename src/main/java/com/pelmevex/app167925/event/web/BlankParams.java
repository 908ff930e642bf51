package com.pelmevex.app167925.event.web;

/**
 * The web page asks for the share dialog.
 */
public class BlankParams {
    private String pageKey;

    public BlankParams(String pageKey) {
        this.pageKey = pageKey;
    }

    public String getPageKey() {
        return pageKey;
    }
}
