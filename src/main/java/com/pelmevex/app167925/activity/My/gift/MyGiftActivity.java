/*
 * Hosts a tabbed gift screen: a ViewPager filled by GiftPagerAdapter, with a PagerSlidingTabStrip
 * following it. initData binds the views first. If UserSession reports no login, it opens
 * LoginActivity and finishes before any pager setup. Otherwise it builds the pager and wires the
 * close button.
 */
package com.pelmevex.app167925.activity.My.gift;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.fragment.adapter.GiftPagerAdapter;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.PagerSlidingTabStrip;

public class MyGiftActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    PagerSlidingTabStrip tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    private GiftPagerAdapter pagerAdapter;

    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_gift);
        ButterKnife.bind(this);
        setSlidrCanBack();

        // The early return skips initView and the close listener, so a logged-out visit never
        // creates the pager adapter.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }

        initView();

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyGiftActivity.this.finish();
            }
        });
    }


    private void initView() {
        pagerAdapter = new GiftPagerAdapter(getSupportFragmentManager());
        vp_content.setAdapter(pagerAdapter);
        // The tab strip is attached after the adapter has been set on the pager.
        tabLayout.setViewPager(vp_content);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
