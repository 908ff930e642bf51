package com.pelmevex.app167925.event.web;

/**
 * The web page hides (1) or shows the "open outside" share entry.
 */
public class OffsetParams {
    private String pageKey;
    private int offset;

    public OffsetParams(String pageKey, int offset) {
        this.pageKey = pageKey;
        this.offset = offset;
    }

    public String getPageKey() {
        return pageKey;
    }

    public int getOffset() {
        return offset;
    }
}
