/*
 * Builds the nearby pager, with one page per title. Position 0 creates the people-nearby fragment,
 * and every other position creates the nearby-posts fragment.
 */
package com.pelmevex.app167925.activity.Pai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmevex.app167925.fragment.pai.PaiNearDynamicFragment;
import com.pelmevex.app167925.fragment.pai.PaiNearPersonFragment;

/**
 * Nearby: page 0 the people nearby, page 1 the pais posted nearby.
 */
public class PaiNearPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;

    public PaiNearPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets the nearby-posts fragment. A third title would therefore
        // show a second copy of it.
        return position == 0 ? new PaiNearPersonFragment() : new PaiNearDynamicFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by position, so the array order must match the pages: people first.
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
