/*
 * Builds a two-page pager of PopularityListFragment instances for one user, one page per list
 * type, under two fixed titles. Each getItem call creates a new fragment with "list_type" and
 * "uid" arguments. destroyItem also removes the fragment from its manager after the base class has
 * handled it.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.pelmevex.app167925.fragment.my.PopularityListFragment;

public class PopularityPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    /**
     * The title index matches the page position. Position 0 uses list_type 0 and position 1 uses
     * list_type 1.
     */
    private String[] titles = {"周榜", "总榜"};

    private int uid;

    public PopularityPagerAdapter(android.support.v4.app.FragmentManager fragmentManager, int uid) {
        super(fragmentManager);
        this.uid = uid;
    }

    // Page count
    @Override
    public int getCount() {
        // Fixed at 2, matching the length of titles.
        return 2;
    }

    // Page title
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    // Destroys the page and also removes its fragment
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        Fragment fragment = (Fragment) object;
        // The removal runs in its own transaction, committed through the fragment's own manager.
        android.support.v4.app.FragmentTransaction fragTransaction = fragment.getFragmentManager().beginTransaction();
        fragTransaction.remove(fragment);
        fragTransaction.commit();
    }

    // Fragment shown on the given page
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new PopularityListFragment();
                Bundle weekBundle = new Bundle();
                weekBundle.putInt("list_type", 0);
                weekBundle.putInt("uid", uid);
                fragment.setArguments(weekBundle);
                break;
            case 1:
                fragment = new PopularityListFragment();
                Bundle allBundle = new Bundle();
                allBundle.putInt("list_type", 1);
                allBundle.putInt("uid", uid);
                fragment.setArguments(allBundle);
                break;
            // Any other position gets the same arguments as page 0.
            default:
                fragment = new PopularityListFragment();
                Bundle defaultBundle = new Bundle();
                defaultBundle.putInt("list_type", 0);
                defaultBundle.putInt("uid", uid);
                fragment.setArguments(defaultBundle);
        }
        return fragment;
    }

}
