/*
 * Hosts three MeetListFragment tabs under a toolbar titled "喜欢", each fragment created with a
 * "type" argument of 0, 1 or 2. initData inflates the layout, findViews looks up the toolbar, tab
 * strip and pager, and initViews attaches a TabPagerAdapter to the ViewPager and links the tab
 * strip to it. The adapter builds all three fragments once and hands them out by position.
 */
package com.pelmevex.app167925.activity.My;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.fragment.my.MeetListFragment;
import com.pelmevex.app167925.wedgit.PagerSlidingTabStrip;

import java.util.ArrayList;

public class MyMeetActivity extends BaseActivity {


    private Toolbar toolbar;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    //页面的adapter
    private TabPagerAdapter pagerAdapter;

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_my_meet);
        setSlidrCanBack();
        findViews();
        // Must run after findViews, because it uses the toolbar, tab strip and pager
        // that method looks up.
        initViews();
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }

    private void initViews() {
        setupToolbar(toolbar, "喜欢");
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With only three pages, a limit of 3 keeps every tab's page around once created instead
        // of destroying it when it moves off screen.
        viewPager.setOffscreenPageLimit(3);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the three fragments once in its constructor. Index i of fragments matches index i of
     * titles, so the two must keep the same order and length.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private String[] titles = new String[]{"喜欢我的", "我喜欢的", "互相喜欢"};

        private ArrayList<Fragment> fragments;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            //1 喜欢我的
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            fragments.add(MeetListFragment.newInstance(bundle));

            //2 我喜欢的
            Bundle bundle1 = new Bundle();
            bundle1.putInt("type", 1);
            fragments.add(MeetListFragment.newInstance(bundle1));

            //3 互相喜欢
            Bundle bundle2 = new Bundle();
            bundle2.putInt("type", 2);
            fragments.add(MeetListFragment.newInstance(bundle2));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instances; any position other than 1 or 2 yields the first
            // fragment.
            switch (position) {
                case 1:
                    return fragments.get(1);
                case 2:
                    return fragments.get(2);
                default:
                    return fragments.get(0);
            }

        }

        @Override
        public int getCount() {
            // Always 3. titles has the same count, so getPageTitle never indexes past its end.
            return fragments.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // After the default handling, also commits a transaction that removes the fragment
            // from its own FragmentManager.
            super.destroyItem(container, position, object);
            Fragment fragment = (Fragment) object;
            FragmentManager manager = fragment.getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
    }


}
