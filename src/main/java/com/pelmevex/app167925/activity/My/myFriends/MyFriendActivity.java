/*
 * Hosts two tabs over a ViewPager, titled from titles, and both the close button and back press
 * finish the activity. The layout is set and views are bound in initData, while initLayout is left
 * empty.
 */
package com.pelmevex.app167925.activity.My.myFriends;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.adapter.MyFriendsPagerAdapter;
import com.pelmevex.app167925.base.BaseActivity;

public class MyFriendActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private MyFriendsPagerAdapter pagerAdapter;
    /**
     * Order fixes tab positions: index 0 is titled 关注 and index 1 粉丝, which the toFans extra
     * relies on.
     */
    private static String[] titles = {"关注", "粉丝"};

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_friend);
        // Must follow setContentView, because binding looks up ids in the layout just set.
        ButterKnife.bind(this);

        setSlidrCanBack();
        initView();
    }

    private void initView() {
        tv_title.setText("我的好友");

        pagerAdapter = new MyFriendsPagerAdapter(getSupportFragmentManager(), titles);
        viewpager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages attached, so switching tabs does not destroy the other
        // page.
        viewpager.setOffscreenPageLimit(2);

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(viewpager);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // With toFans true the second tab is selected; a missing extra defaults to false and the
        // first tab stays.
        if (getIntent().getBooleanExtra("toFans", false)) {
            mTabLayout.getTabAt(1).select();
        }

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
