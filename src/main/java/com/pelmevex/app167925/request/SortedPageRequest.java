/*
 * Carries the query for one page of a sorted list: the constructor stores page key, page number,
 * sort field and sort order as given, with no checks on null or range, and the getters return them
 * unchanged.
 */
package com.pelmevex.app167925.request;

/**
 * The web page asks for the reward list.
 */
public class SortedPageRequest {
    private String pageKey;
    private int pageNo;
    private String sortField;
    private String sortOrder;

    public SortedPageRequest(String pageKey, int pageNo, String sortField, String sortOrder) {
        this.pageKey = pageKey;
        this.pageNo = pageNo;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    public String getPageKey() {
        return pageKey;
    }

    public int getPageNo() {
        return pageNo;
    }

    public String getSortField() {
        return sortField;
    }

    public String getSortOrder() {
        return sortOrder;
    }
}
