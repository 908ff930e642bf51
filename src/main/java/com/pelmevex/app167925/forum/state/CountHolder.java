package com.pelmevex.app167925.forum.state;

/**
 * Asks the forum plate tab with this index (0 reply, 1 publish, 2 hot) to scroll to its top.
 */
public class CountHolder {
    private int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public int getTabIndex() {
        return count;
    }
}
