package com.pelmevex.app167925.forum.state;

/**
 * Asks the forum plate tab with this index (0 reply, 1 publish, 2 hot) to scroll to its top.
 */
public class CountHolder {
    private int tabIndex;

    public CountHolder(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
