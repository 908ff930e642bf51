package com.pelmevex.app167925.request;

/**
 * The web page asks to follow (id 0) or unfollow (id 1) the author; name is its callback.
 */
public class IdNameRequest {
    private String pageKey;
    private int id;
    private String name;

    public IdNameRequest(String pageKey, int id, String name) {
        this.pageKey = pageKey;
        this.id = id;
        this.name = name;
    }

    public String getPageKey() {
        return pageKey;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
