package com.pelmevex.app167925.event.web;

/**
 * The web page asks to share on a platform (limit: 1 WeChat, 2 moments, 3 QQ, 4 QZone, 5 Weibo, 6 chat).
 */
public class LimitParams {
    private String pageKey;
    private int limit;

    public LimitParams(String pageKey, int limit) {
        this.pageKey = pageKey;
        this.limit = limit;
    }

    public String getPageKey() {
        return pageKey;
    }

    public int getLimit() {
        return limit;
    }
}
