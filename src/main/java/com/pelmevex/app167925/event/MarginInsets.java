/*
 * An immutable holder of a page key and three ints, all fixed by the constructor in the order
 * pageKey, left, top, right.
 */
package com.pelmevex.app167925.event;

/**
 * Sort and filter state of the replies, set by the page.
 */
public class MarginInsets {
    private String pageKey;
    private int left;
    private int top;
    private int right;

    /**
     * Takes only three ints; there is no fourth value and no setter to change any value later.
     */
    public MarginInsets(String pageKey, int left, int top, int right) {
        this.pageKey = pageKey;
        this.left = left;
        this.top = top;
        this.right = right;
    }

    public String getPageKey() {
        return pageKey;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }
}
