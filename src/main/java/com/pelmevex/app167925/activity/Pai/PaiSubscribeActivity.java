/*
 * Shows two activity rankings in a ViewPager with matching tabs, and decides where back leads.
 * initData inflates and binds the views, records whether a VIEW intent opened the screen as its
 * task's root, and then builds the pager. The back key and the close icon both go through
 * onBackPressed, which uses that flag.
 */
package com.pelmevex.app167925.activity.Pai;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.adapter.SubscribePagerAdapter;
import com.pelmevex.app167925.base.BaseActivity;

/**
 * 关注跳转 类
 */
public class PaiSubscribeActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.subscribe_tabLayout)
    TabLayout subscribe_tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_finish)
    ImageView iv_finish;

    private SubscribePagerAdapter pagerAdapter;
    /**
     * These two titles set the page count and are handed to SubscribePagerAdapter.
     */
    final String[] tabTitles = {"24h活跃度", "总活跃度"};
    private int pageIndex = 0;
    private Unbinder unbinder;
    /**
     * True only when an ACTION_VIEW launch made this activity the task root; any other launch
     * leaves it false.
     */
    private boolean openedAsRoot = false;

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_subscribe);
        unbinder = ButterKnife.bind(this);
        tool_bar.setContentInsetsAbsolute(0, 0);
        setSlidrCanBack();
        if (getIntent() != null && Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            if (isTaskRoot()) {
                openedAsRoot = true;
            } else {
                openedAsRoot = false;
            }
        }
        initView();
    }

    private void initView() {
        // With two pages, a limit of 2 keeps both pages alive whichever one is showing.
        viewpager.setOffscreenPageLimit(2);
        pagerAdapter = new SubscribePagerAdapter(getSupportFragmentManager(), tabTitles);
        viewpager.setAdapter(pagerAdapter);

        subscribe_tabLayout.setupWithViewPager(viewpager);
        iv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routing through onBackPressed gives the close icon the same root check as the
                // back key.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; this relies on initData having run, since that is where
        // unbinder is set.
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        if (openedAsRoot) {
            finishToMain();
        } else {
            finish();
        }
    }
}
