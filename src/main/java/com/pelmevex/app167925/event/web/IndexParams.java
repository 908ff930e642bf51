package com.pelmevex.app167925.event.web;

/**
 * A share succeeded on the platform index.
 */
public class IndexParams {
    private int index;

    public IndexParams(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
