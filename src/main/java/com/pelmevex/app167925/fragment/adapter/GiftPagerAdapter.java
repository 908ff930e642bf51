/*
 * Supplies the two pages of a tab pager: position 0 builds a received-gifts fragment and any other
 * position a sent-gifts fragment. The page count and the tab titles both come from one titles
 * array, so they stay aligned.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmevex.app167925.fragment.my.MyReceivedGiftFragment;
import com.pelmevex.app167925.fragment.my.MySentGiftFragment;

/**
 * The two tabs of "my gifts" (MyGiftActivity): the gifts received, then the gifts sent.
 */
public class GiftPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"Received", "Sent"};

    public GiftPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gets the sent page, and getCount limits positions to 0 and 1.
        return position == 0 ? new MyReceivedGiftFragment() : new MySentGiftFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
