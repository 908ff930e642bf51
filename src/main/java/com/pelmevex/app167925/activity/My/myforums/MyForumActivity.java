/*
 * Shows a titled screen with a close button and two tabs, posts and replies, whose pages come from
 * MyForumsPagerAdapter on the support fragment manager. initData sets and binds the layout, then
 * initView builds the adapter from titles and links the tabs to the pager.
 */
package com.pelmevex.app167925.activity.My.myforums;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.adapter.MyForumsPagerAdapter;
import com.pelmevex.app167925.base.BaseActivity;

public class MyForumActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    private MyForumsPagerAdapter pagerAdapter;
    /**
     * Tab labels in page order. The array is static, so every instance of this screen shares it.
     */
    private static String[] titles = new String[]{"发帖","回帖"};

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_forum);
        ButterKnife.bind(this);
        setSlidrCanBack();
        initView();
    }

    private void initView() {
        tv_title.setText("我的帖子");
        pagerAdapter = new MyForumsPagerAdapter(getSupportFragmentManager(), titles);
        viewpager.setAdapter(pagerAdapter);
        // A limit of 2 keeps pages up to two positions away alive, so with two tabs neither page
        // is torn down when switching.
        viewpager.setOffscreenPageLimit(2);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setupWithViewPager(viewpager);
        mTabLayout.setTabsFromPagerAdapter(pagerAdapter);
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
}
