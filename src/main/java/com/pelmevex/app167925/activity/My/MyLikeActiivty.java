/*
 * Hosts three tabs over a PaiViewPager filled by LikePagerAdapter from a fixed list of titles,
 * with the TabLayout linked to the pager. Views are fetched with findViewById, while the Unbinder
 * returned by ButterKnife.bind is kept so onDestroy can release it. currentPosition follows the
 * selected page, and the back icon and back key both finish the activity.
 */
package com.pelmevex.app167925.activity.My;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.adapter.LikePagerAdapter;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.wedgit.PaiViewPager;

public class MyLikeActiivty extends BaseActivity{
    private TabLayout tabLayout;
    private PaiViewPager viewPager;
    private LikePagerAdapter pagerAdapter;
    /**
     * Order here sets tab order; the array is passed to the adapter, which supplies the tab
     * titles.
     */
    private final String[] tabTitles = new String[]{"喜欢我的","我喜欢的","相互喜欢"};
    private Toolbar toolbar;
    private ImageView finishIcon;
    private Unbinder unbinder;
    /**
     * Starts at 0 to match the pager's first page and changes only in onPageSelected.
     */
    private int currentPosition = 0;
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_like);
        unbinder = ButterKnife.bind(this);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (PaiViewPager) findViewById(R.id.viewpager);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        finishIcon = (ImageView)findViewById(R.id.iv_finish);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSlidrCanBack();
        // A limit of 3 covers all three pages, so none is destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        pagerAdapter = new LikePagerAdapter(getSupportFragmentManager(),tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the tabs are created from the adapter's pages and titles.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        finishIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initLayout() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife binding taken in initData, after the base class's own teardown.
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
