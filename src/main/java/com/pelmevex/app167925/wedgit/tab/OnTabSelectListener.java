package com.pelmevex.app167925.wedgit.tab;

/**
 * Told when a CommonTabLayout tab is selected, or tapped again while selected.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
