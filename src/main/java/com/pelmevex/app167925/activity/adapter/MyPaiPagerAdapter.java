/*
 * Gives a two-page ViewPager the user's published pai posts on page 0 and replied pai posts on
 * page 1. Titles come from the passed array by page index. getItem builds a new fragment on each
 * call, and destroyItem also removes the departing fragment through that fragment's own manager.
 */
package com.pelmevex.app167925.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.pelmevex.app167925.activity.My.mypai.MyPublishPaiFragment;
import com.pelmevex.app167925.activity.My.mypai.MyReplyPaiFragment;
import com.pelmevex.app167925.base.BaseFragment;

public class MyPaiPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    /**
     * Indexed by page position, so it needs at least two entries.
     */
    private String[] titles;

    public MyPaiPagerAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles=titles;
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
                fragment = new MyPublishPaiFragment();
                break;
            case 1:
                fragment = new MyReplyPaiFragment();
                break;
        }
        return fragment;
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

    @Override
    public int getCount() {
        return 2;
    }
}
