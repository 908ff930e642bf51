/*
 * Handles the carousel close button. With several items it drops the one shown and rebuilds the
 * pager; with one item left it removes the whole ad module from the list.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final AdPagerAdapter adPagerAdapter;

    public DismissClickListener(AdPagerAdapter adPagerAdapter) {
        this.adPagerAdapter = adPagerAdapter;
    }

    @Override
    public void onClick(View v) {
        // 轮播图多于一条时，只移除当前条目并重新设置轮播
        if (adPagerAdapter.adapter.items.size() > 1) {
            // currentPosition is the modulo index kept by onPageSelected. With 3 items and page 7
            // selected, item 1 is removed, and setupViewPager then builds a fresh pager adapter
            // over the shortened shared list.
            adPagerAdapter.adapter.items.remove(adPagerAdapter.adapter.currentPosition);
            adPagerAdapter.adapter.setupViewPager(adPagerAdapter.pager, adPagerAdapter.indicator, adPagerAdapter.title, adPagerAdapter.position);
        } else {
            // 销毁轮播资源
            adPagerAdapter.pager.release();
            // 移除当前item view
            if (adPagerAdapter.adapter.delegateAdapters != null) {
                adPagerAdapter.adapter.delegateAdapters.remove(adPagerAdapter.adapter);
            }
            if (adPagerAdapter.adapter.moduleAdapters != null) {
                adPagerAdapter.adapter.moduleAdapters.remove(adPagerAdapter.adapter);
            }
            // Removing the adapter from the delegate adapter takes the module off screen. The two
            // lists above are edited only when they have been set.
            adPagerAdapter.adapter.delegateAdapter.removeAdapter(adPagerAdapter.adapter);
        }
    }
}
