package com.pelmevex.app167925.wedgit;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Base of the pager adapters behind a tab row: one fragment per tab, kept by the fragment
 * manager. Subclasses give the pages, their titles and their ids.
 */
public abstract class TabPagerBase extends FragmentPagerAdapter {

    public TabPagerBase(FragmentManager fm) {
        super(fm);
    }
}
