/*
 * Shows a two-tab screen in which a ViewPager, filled by PaiTopicPagerAdapter from a fixed title
 * array, is linked to a TabLayout. initData sets the layout, binds the views, enables swipe-back,
 * builds the pager and tabs, then wires the close button, in that order. The bound fields are null
 * until ButterKnife.bind runs, so initView and setListeners must come after it. Both the close
 * button and the back key simply finish the activity.
 */
package com.pelmevex.app167925.activity.Pai;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.adapter.PaiTopicPagerAdapter;
import com.pelmevex.app167925.base.BaseActivity;

public class PaiTopicSquareActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;        //选项卡
    @BindView(R.id.viewpager)
    ViewPager viewpager;       //页卡
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    /**
     * Tab titles in page order; the same array is handed to the adapter, so its order decides
     * which title sits over which page.
     */
    private static final String[] tabTitles = new String[]{"话题排行榜", "最新话题"};

    private PaiTopicPagerAdapter pagerAdapter;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_paitopicsquare);
        // Binding has to happen after setContentView, because the views are looked up in the
        // layout just set.
        ButterKnife.bind(this);

        setSlidrCanBack();

        initView();

        setListeners();
    }

    private void initView() {
        // With two pages and a limit of 2, both pages stay alive when the user switches tabs
        // instead of being rebuilt.
        viewpager.setOffscreenPageLimit(2);
        pagerAdapter = new PaiTopicPagerAdapter(getSupportFragmentManager(), tabTitles);
        viewpager.setAdapter(pagerAdapter);
        tabLayout.setTabTextColors(Color.GRAY, Color.BLACK);// 前景色  黑色
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager links swipes and tab taps both ways; the following call then rebuilds
        // the tab list from the adapter's page titles.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.setTabsFromPagerAdapter(pagerAdapter);
        // Starts on the first tab, the ranking list in tabTitles.
        viewpager.setCurrentItem(0);
    }

    private void setListeners() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void initLayout() {
    }
}
