/*
 * Provides the three tabs of a forum plate screen. Each tab is a fragment that receives the
 * plate's fid as the "fid" argument. Each fragment is created once, kept in its own field and in
 * the fragments list, and given a fresh arguments Bundle every time getItem asks for it.
 * refreshPage and isPageReady use those stored fragments to scroll a page to its top or to query
 * its scroll state.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.pelmevex.app167925.fragment.forum.ForumPlateHotFragment;
import com.pelmevex.app167925.fragment.forum.ForumPlatePublishFragment;
import com.pelmevex.app167925.fragment.forum.ForumPlateReplyFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ForumPlatePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    private String[] titles;
    private String fid;
    private ForumPlateReplyFragment replyFragment;
    private ForumPlatePublishFragment publishFragment;
    private ForumPlateHotFragment hotFragment;
    /**
     * Three slots, each null until getItem creates that page. The list is pre-filled so that
     * set(position) works in any order.
     */
    private List<Fragment> fragments;

    public ForumPlatePagerAdapter(android.support.v4.app.FragmentManager fragmentManager,
                                  String fid, String[] titles) {
        super(fragmentManager);
        this.fid = fid;
        this.titles = titles;
        fragments = new ArrayList<Fragment>(Arrays.asList(new Fragment[3]));
    }

    // Fragment shown on the given page
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A new Bundle is built on every call and replaces the fragment's arguments.
        Bundle args = new Bundle();
        args.putString("fid", fid);
        // Positions other than 0, 1 and 2 get a null fragment.
        switch (position) {
            case 0:
                if (replyFragment == null) {
                    replyFragment = new ForumPlateReplyFragment();
                }
                replyFragment.setArguments(args);
                fragment = replyFragment;
                fragments.set(position, replyFragment);
                break;
            case 1:
                if (publishFragment == null) {
                    publishFragment = new ForumPlatePublishFragment();
                }
                publishFragment.setArguments(args);
                fragment = publishFragment;
                fragments.set(position, publishFragment);
                break;
            case 2:
                if (hotFragment == null) {
                    hotFragment = new ForumPlateHotFragment();
                }
                hotFragment.setArguments(args);
                fragment = hotFragment;
                fragments.set(position, hotFragment);
                break;
        }
        return fragment;
    }

    // Page count
    @Override
    public int getCount() {
        // The page count comes from the titles passed to the constructor.
        return titles.length;
    }

    // Page title
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * The slot for index must already have been filled by getItem. Until then it holds null, and
     * the call throws NullPointerException.
     */
    public void refreshPage(int index) {
        switch (index) {
            case 0:
                ((ForumPlateReplyFragment) fragments.get(0)).scrollToTop();
                break;
            case 1:
                ((ForumPlatePublishFragment) fragments.get(1)).scrollToTop();
                break;
            case 2:
                ((ForumPlateHotFragment) fragments.get(2)).scrollToTop();
                break;
        }

    }

    /**
     * A page whose fragment is not yet created, or any index outside 0 to 2, reports true. Page 0
     * asks isScrolled, and pages 1 and 2 ask isScrolledFromTop.
     */
    public boolean isPageReady(int index) {
        boolean isReady = true;
        switch (index) {
            case 0:
                if (replyFragment != null) {
                    isReady = replyFragment.isScrolled();
                }
                break;
            case 1:
                if (publishFragment != null) {
                    isReady = publishFragment.isScrolledFromTop();
                }
                break;
            case 2:
                if (hotFragment != null) {
                    isReady = hotFragment.isScrolledFromTop();
                }
                break;
        }
        return isReady;
    }
}
