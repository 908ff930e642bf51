/*
 * Mutable holder of one index; getIndex and getTabIndex both return that field.
 */
package com.pelmevex.app167925.forum.state;

public class TabIndexHolder {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTabIndex() {
        return index;
    }
}
