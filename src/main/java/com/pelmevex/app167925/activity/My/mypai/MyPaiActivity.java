/*
 * Hosts two tabs in a ViewPager driven by MyPaiPagerAdapter, with a TabLayout in fixed mode linked
 * to the pager. initData sets the content view, binds the views, enables setSlidrCanBack and
 * overwrites the first tab title from a string resource, then initView builds the pager and tabs.
 * Both the rl_finish tap and the back key finish the activity.
 */
package com.pelmevex.app167925.activity.My.mypai;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.adapter.MyPaiPagerAdapter;
import com.pelmevex.app167925.base.BaseActivity;

public class MyPaiActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    private MyPaiPagerAdapter pagerAdapter;

    /**
     * The array is static, so the change to element 0 in initData alters the titles shared by
     * every instance. The second title stays as written here.
     */
    private static String[] tabTitles = {"我的", "我回复的"};


    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The content view has to be set before ButterKnife.bind, because binding looks up views
        // inside it.
        setContentView(R.layout.activity_my_pai);
        ButterKnife.bind(this);

        setSlidrCanBack();

        tabTitles[0] = getString(R.string.pai_name);

        initView();
    }


    private void initView() {

        pagerAdapter = new MyPaiPagerAdapter(getSupportFragmentManager(), tabTitles);
        viewpager.setAdapter(pagerAdapter);
        // A limit of 2 covers both tabs, so switching tabs does not destroy the other page and
        // reload its list.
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
