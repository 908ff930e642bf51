package com.pelmevex.app167925.request;

/**
 * The web page tells the page count (start) and the like count (end).
 */
public class RangeRequest {
    private String pageKey;
    private int start;
    private int end;

    public RangeRequest(String pageKey, int start, int end) {
        this.pageKey = pageKey;
        this.start = start;
        this.end = end;
    }

    public String getPageKey() {
        return pageKey;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
