package com.pelmevex.app167925.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmevex.app167925.fragment.pai.PaiLastedDynamicFragment;
import com.pelmevex.app167925.fragment.pai.PaiFriendDynamicFragment;

/**
 * The two pages of the short-video screen: the recommended (latest) posts and the posts of the
 * people followed. The key names the screen for its red-point events.
 */
public class ShortVideoPagerAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final String key;
    private final Fragment[] pages;

    public ShortVideoPagerAdapter(FragmentManager fm, String[] titles, String key) {
        super(fm);
        this.titles = titles;
        this.key = key;
        this.pages = new Fragment[titles.length];
    }

    @Override
    public Fragment getItem(int position) {
        if (pages[position] == null) {
            pages[position] = position == 1 ? new PaiFriendDynamicFragment() : new PaiLastedDynamicFragment();
        }
        return pages[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    public String getKey() {
        return key;
    }

    /** Both pages load their lists each time they are shown, so there is nothing to reload here. */
    public void refreshItem(int position) {
    }
}
