/*
 * Mutable holder of one tab index, zero until setTabIndex is called.
 */
package com.pelmevex.app167925.forum.state;

public class SizeHolder {
    private int tabIndex;

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
