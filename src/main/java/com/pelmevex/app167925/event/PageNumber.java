/*
 * A mutable wrapper of one int page, which is 0 until setPage is called.
 */
package com.pelmevex.app167925.event;

public class PageNumber {
    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
