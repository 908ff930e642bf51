package com.pelmevex.app167925.request;

/**
 * The web page asks to close; categoryId 1 goes back to the main screen.
 */
public class CategoryRequest {
    private String pageKey;
    private int categoryId;

    public CategoryRequest(String pageKey, int categoryId) {
        this.pageKey = pageKey;
        this.categoryId = categoryId;
    }

    public String getPageKey() {
        return pageKey;
    }

    public int getCategoryId() {
        return categoryId;
    }
}
