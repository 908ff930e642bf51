package com.pelmevex.app167925.wedgit.tab;

/**
 * One tab of a CommonTabLayout: its title and its icons when selected and not.
 */
public interface TabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
