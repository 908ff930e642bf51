/*
 * Serves two tabs, a latest-posts fragment and a friends fragment, creating each one on first
 * request and keeping it for later calls. The owning screen queries isPageReady and forwards tab
 * events through notifyPageHidden and notifyPageShown, which scroll or refresh whichever cached
 * fragment exists.
 */
package com.pelmevex.app167925.fragment.pai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelmevex.app167925.fragment.pai.PaiFriendDynamicFragment;
import com.pelmevex.app167925.fragment.pai.PaiLastedDynamicFragment;

import java.util.List;

public class PaiPagerAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    PaiLastedDynamicFragment lastedFragment;
    PaiFriendDynamicFragment friendFragment;

    public PaiPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                if (lastedFragment == null) {
                    lastedFragment = new PaiLastedDynamicFragment();
                }
                return lastedFragment;
            case 1:
                if (friendFragment == null) {
                    friendFragment = new PaiFriendDynamicFragment();
                }
                return friendFragment;
        }
        return null;
    }

    /**
     * Reports the fragment's canScrollUp answer, or true when that page has not been created yet
     * or the position is unknown.
     */
    public boolean isPageReady(int position) {
        switch (position) {
            case 0:
                return lastedFragment != null ? lastedFragment.canScrollUp() : true;
            case 1:
                return friendFragment != null ? friendFragment.canScrollUp() : true;
        }
        return true;
    }

    public void notifyPageHidden(int position) {
        try {
            // Nothing happens until the latest fragment has been built, even for position 1.
            if(lastedFragment == null){//最新页面为空
                return;
            }else{
                // Position 0 scrolls the latest list to the top or refreshes it; every other
                // position scrolls the friends list to the top.
                if (position == 0) {
                    if (lastedFragment != null)
                        lastedFragment.scrollToTopOrRefresh();
                } else {
                    if (friendFragment != null)
                        friendFragment.scrollToTop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyPageShown(int position) {
        try {
            if(lastedFragment == null){//最新页面为空
                return;
            }else{
                // Routes like notifyPageHidden, but position 0 scrolls smoothly, and other
                // positions scroll the friends list to the top and refresh it.
                if (position == 0) {
                    if (lastedFragment != null)
                        lastedFragment.smoothScrollToTopOrRefresh();
                } else {
                    if (friendFragment != null)
                        friendFragment.scrollToTopAndRefresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
