/*
 * Hosts two child lists, Pai24hActiveFragment and PaiTotalActiveFragment, in one container under a
 * two-tab bar. Each tab change hides one child and shows the other, or adds it the first time,
 * using separate transactions. selectedIndex records which child is showing so that refreshCurrent
 * can scroll it to the top and refresh it. A SubscribeTabEvent from the app's event bus selects
 * the stored first tab. The fragment joins the bus in setupTabs and leaves it in onDestroyView.
 */
package com.pelmevex.app167925.fragment.pai;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;

import butterknife.BindView;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseFragment;
import com.pelmevex.app167925.event.SubscribeTabEvent;

public class PaiSubscribeFragment extends BaseFragment {
    @BindView(R.id.subscribe_tabLayout)
    TabLayout subscribe_tabLayout;
    /**
     * 0 while the 24-hour child shows and 1 while the total child shows; refreshCurrent reads it.
     */
    private int selectedIndex;

    Pai24hActiveFragment active24hFragment;
    PaiTotalActiveFragment totalActiveFragment;
    TabLayout.Tab selectedTab;
    FragmentManager fragmentManager;
    /**
     * The title order fixes the tab positions: position 0 maps to the 24-hour child and position 1
     * to the total child in the tab listener.
     */
    String[] tabTitles = {"24h活跃度", "总活跃度"};

    @Override
    protected void init() {
        setupTabs();
        // Tabs are added before the listener is attached, so selecting the first tab on add does
        // not run the switch; setupTabs adds the 24-hour child itself.
        setupTabListener();
    }

    private void setupTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            subscribe_tabLayout.addTab(subscribe_tabLayout.newTab().setText(tabTitles[i]));
        }
        // selectedTab is set only here, to the first tab.
        selectedTab = subscribe_tabLayout.getTabAt(0);
        fragmentManager = getFragmentManager();
        // The 24-hour fragment is added at once because tab 0 starts selected. The total fragment
        // is created the first time tab 1 is chosen. Each is marked visible as a pager would mark
        // it, since it loads its list only then.
        active24hFragment = new Pai24hActiveFragment();
        active24hFragment.setUserVisibleHint(true);
        fragmentManager.beginTransaction().add(R.id.fragment_participate_container, active24hFragment)
                .commit();
        // Joined here and left in onDestroyView, so onEvent receives events only while the view
        // exists.
        MyApplication.getBus().register(this);
    }

    private void setupTabListener() {
        subscribe_tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        if (totalActiveFragment != null) {
                            // Hiding instead of removing keeps each child and its loaded list when
                            // the user switches back.
                            fragmentManager.beginTransaction().hide(totalActiveFragment).commit();
                        }
                        if (active24hFragment == null) {
                            fragmentManager.beginTransaction().add(R.id.fragment_participate_container,
                                    active24hFragment)
                                    .commit();
                        } else {
                            fragmentManager.beginTransaction().show(active24hFragment).commit();
                        }
                        selectedIndex = 0;
                        break;
                    case 1:
                        if (active24hFragment != null) {
                            fragmentManager.beginTransaction().hide(active24hFragment).commit();
                        }
                        if (totalActiveFragment == null) {
                            totalActiveFragment = new PaiTotalActiveFragment();
                            totalActiveFragment.setUserVisibleHint(true);
                            fragmentManager.beginTransaction()
                                    .add(R.id.fragment_participate_container, totalActiveFragment)
                                    .commit();
                        } else {
                            fragmentManager.beginTransaction().show(totalActiveFragment).commit();
                        }
                        selectedIndex = 1;
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paisubscribe;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MyApplication.getBus().unregister(this);
    }

    /**
     * Selecting the stored first tab runs the tab listener, which shows the 24-hour list if the
     * other tab was active.
     */
    public void onEvent(SubscribeTabEvent subscribeTabEvent) {
        selectedTab.select();

    }

    public void refreshCurrent() {
        // The null checks cover the total child, which does not exist until tab 1 is first chosen.
        if (selectedIndex == 0 && active24hFragment != null) {
            active24hFragment.scrollToTopAndRefresh();
        } else if (selectedIndex == 1 && totalActiveFragment != null) {
            totalActiveFragment.scrollToTopAndRefresh();
        }
    }
}
