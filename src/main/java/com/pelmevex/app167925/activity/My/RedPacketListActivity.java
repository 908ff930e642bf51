/*
 * Shows red packets on two tabbed pages: a ViewPager linked to a tab strip, with a fragment for
 * each page. It opens on the second page when the launching intent carries a nonzero "type" extra.
 * initData inflates the layout, binds the views through ButterKnife and then builds the pager. The
 * nested adapter creates each page's fragment once and reuses it. When the pager destroys a page,
 * the adapter also removes that fragment from its manager.
 */
package com.pelmevex.app167925.activity.My;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.fragment.packet.RedPacketActivitiesFragment;
import com.pelmevex.app167925.fragment.packet.RedPacketShareFragment;
import com.pelmevex.app167925.wedgit.PagerSlidingTabStrip;

public class RedPacketListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tabLayout)
    PagerSlidingTabStrip tabLayout;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private RedPacketPagerAdapter pagerAdapter;

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, because binding looks the views up in
        // the inflated layout. initView then relies on the bound fields being set.
        setContentView(R.layout.activity_red_packet_list);
        ButterKnife.bind(this);
        setSlidrCanBack();
        initView();
    }

    private void initView() {
        setupToolbar(toolbar, context.getResources().getString(R.string.red_packet_list));
        // A missing intent or a missing extra gives 0, which keeps the first page. Any other
        // value, for example 2, selects page index 1.
        int type = (getIntent() != null) ? getIntent().getIntExtra("type", 0) : 0;
        pagerAdapter = new RedPacketPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(pagerAdapter);
        // The limit keeps up to two pages on each side of the current one. With only two pages,
        // both stay alive.
        vpContent.setOffscreenPageLimit(2);
        tabLayout.setViewPager(vpContent);
        if (type != 0)
            vpContent.setCurrentItem(1);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    class RedPacketPagerAdapter extends FragmentStatePagerAdapter {

        private String[] titles = {"活动红包", "现金红包"};

        RedPacketActivitiesFragment activitiesFragment;
        RedPacketShareFragment shareFragment;

        public RedPacketPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getCount returns titles.length, so the pager only asks for positions 0 and 1.
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment is created on first request and cached, so later calls return the same
            // instance. Any position other than 1 gets the activities fragment.
            if (position == 1) {
                return (shareFragment == null) ? shareFragment = RedPacketShareFragment.newInstance() : shareFragment;
            } else {
                return (activitiesFragment == null) ? activitiesFragment = RedPacketActivitiesFragment.newInstance() : activitiesFragment;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // After the default detach, the fragment is also removed in its own transaction
            // through the fragment's own manager.
            super.destroyItem(container, position, object);
            // Also take the fragment out of its manager
            Fragment fragment = (Fragment) object;
            FragmentTransaction transaction = fragment.getFragmentManager()
                    .beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
