package com.pelmevex.app167925.request;

/**
 * The web page asks to like the thread; keyword is its callback.
 */
public class KeywordRequest {
    private String pageKey;
    private String keyword;

    public KeywordRequest(String pageKey, String keyword) {
        this.pageKey = pageKey;
        this.keyword = keyword;
    }

    public String getPageKey() {
        return pageKey;
    }

    public String getKeyword() {
        return keyword;
    }
}
