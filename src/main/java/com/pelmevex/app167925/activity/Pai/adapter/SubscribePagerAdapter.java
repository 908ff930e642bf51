/*
 * Supplies the two pages of a tabbed pager of active-user lists. Position 0 builds the 24-hour
 * fragment and any other position the all-time one. Tab labels and page count come from the given
 * titles.
 */
package com.pelmevex.app167925.activity.Pai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmevex.app167925.fragment.pai.Pai24hActiveFragment;
import com.pelmevex.app167925.fragment.pai.PaiTotalActiveFragment;

/**
 * Active users: page 0 the last 24 hours, page 1 all time.
 */
public class SubscribePagerAdapter extends FragmentPagerAdapter {

    private String[] titles;

    public SubscribePagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call; FragmentPagerAdapter asks for one only when it
        // holds none for that position.
        return position == 0 ? new Pai24hActiveFragment() : new PaiTotalActiveFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
