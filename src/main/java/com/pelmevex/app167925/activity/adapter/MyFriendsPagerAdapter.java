/*
 * Gives a two-page ViewPager the user's follows list on page 0 and fans list on page 1. Titles
 * come from the passed array by page index. getItem builds a new fragment on each call, and
 * destroyItem also removes the departing fragment through that fragment's own manager.
 */
package com.pelmevex.app167925.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.pelmevex.app167925.activity.My.myFriends.MyFansFragment;
import com.pelmevex.app167925.activity.My.myFriends.MyFollowsFragment;
import com.pelmevex.app167925.base.BaseFragment;

/**
 * 我的关注分页适配器
 */
public class MyFriendsPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    /**
     * Indexed by page position, so it needs at least two entries.
     */
    private String[] titles;

    public MyFriendsPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * Any position other than 0 or 1 returns null; getCount of 2 keeps the pager to those two.
     */
    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new MyFollowsFragment();
                break;
            case 1:
                fragment = new MyFansFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }


    // Also drops the fragment from its manager when the page goes away
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

        Fragment fragment = (Fragment) object;
        // The removal goes through the fragment's own manager, and the commit does not run at
        // once.
        FragmentTransaction trx = fragment.getFragmentManager().beginTransaction();
        trx.remove(fragment);
        trx.commit();
    }

}
