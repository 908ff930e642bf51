/*
 * Opens a carousel item's target when its image is tapped, passing the item's login requirement.
 * It then records the click through two statistics calls, both tagged with the same "4_1" code
 * that the exposure report uses.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.view.View;

import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowViewPagerAdEntity;

import com.pelmevex.app167925.util.CommonUtils;
import com.pelmevex.app167925.util.StatisticsUtils;
public class ItemClickListener implements View.OnClickListener {

    public final AdPagerAdapter adPagerAdapter;
    public final InfoFlowViewPagerAdEntity.Item item;

    public ItemClickListener(AdPagerAdapter adPagerAdapter, InfoFlowViewPagerAdEntity.Item item) {
        this.adPagerAdapter = adPagerAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The context comes from the owning main adapter. Navigation runs first, so both tracking
        // calls happen after openDirect returns.
        CommonUtils.openDirect(adPagerAdapter.adapter.context, item.getDirect(), item.getNeed_login());
        //轮播图点击统计
        StatisticsUtils.reportAdClick(adPagerAdapter.adapter.context, 0, "4_1", String.valueOf(item.getId()));
        StatisticsUtils.reportAdClickEvent(item.getId(), "4_1", item.getTitle());
    }
}
