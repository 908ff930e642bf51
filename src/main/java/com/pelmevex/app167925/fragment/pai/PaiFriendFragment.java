/*
 * Two-tab friends' circle screen whose pages are built lazily by a FragmentPagerAdapter on the
 * child fragment manager. parseArguments reads the launch flag first, and initView then uses it to
 * show or hide the back row. initView goes on to build the pager, link the tabs and attach the
 * back listener; the page fragments do their own loading, so bindData and lazyLoad are left empty
 * here.
 */
package com.pelmevex.app167925.fragment.pai;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseFragment2;

/**
 * The friends' circle: the pais of the people the user follows, and people to follow. As a main
 * tab it has no back button; opened as a screen (isFromActivity) it has one.
 */
public class PaiFriendFragment extends BaseFragment2 {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private boolean fromActivity;

    public static PaiFriendFragment newInstance(Bundle data) {
        PaiFriendFragment fragment = new PaiFriendFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_friend;
    }

    @Override
    protected void parseArguments() {
        // Missing arguments or a missing key both mean false, so the default case is the main-tab
        // use with no back row.
        fromActivity = getArguments() != null && getArguments().getBoolean("isFromActivity", false);
    }

    @Override
    public void initView() {
        // GONE rather than INVISIBLE, so the hidden back row takes no space in the header.
        rlBack.setVisibility(fromActivity ? View.VISIBLE : View.GONE);
        final String[] titles = {getString(R.string.pai_friend_tab_dynamic), getString(R.string.pai_friend_tab_recommend)};
        // The child fragment manager keeps the page fragments owned by this fragment, so they are
        // restored and destroyed with it.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getItem is only called when the manager holds no fragment for that position, so
                // position 0 is the dynamic page and any other position is the recommend page;
                // with two titles only positions 0 and 1 occur.
                return position == 0 ? new PaiFriendDynamicFragment() : new PaiFriendRecommendFragment();
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // setupWithViewPager creates one tab per adapter page and takes its text from
        // getPageTitle, so the titles array order must match getItem.
        tabLayout.setupWithViewPager(viewPager);
        initListener();
    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // The back row hands control to the host activity's back handling and does
                    // nothing once the fragment is detached.
                    getActivity().onBackPressed();
                }
            }
        });
    }

    @Override
    public void bindData() {
    }

    @Override
    public void lazyLoad() {
    }
}
