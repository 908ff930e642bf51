/*
 * Handles a tap on one hot-video tile. The last tile in the adapter's list follows the parent
 * module entity's direct, and any other tile follows its own item's direct. Both routes go through
 * CommonUtils.handleDirect with the adapter's context, and afterwards a statistics report is sent
 * with the module position and the item's sid.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.view.View;

import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowHotVideoEntity;

import com.pelmevex.app167925.util.CommonUtils;
import com.pelmevex.app167925.util.StatisticsUtils;

public class HotVideoItemClickListener extends ViewClickListener {

    public final InfoFlowHotVideoEntity.ItemsBean bean;
    public final HotVideoItemAdapter itemAdapter;

    public HotVideoItemClickListener(HotVideoItemAdapter itemAdapter, InfoFlowHotVideoEntity.ItemsBean bean) {
        super();
        this.itemAdapter = itemAdapter;
        this.bean = bean;
    }

    /**
     * The last-item test is the same one HotVideoItemAdapter.convert uses, so the tile that shows
     * rl_more is the one that opens the module's direct; the report value 219 equals
     * InfoFlowHotVideoAdapter's view type.
     */
    @Override
    public void onViewClick(View v) {
        //路由跳转
        if (HotVideoItemAdapter.getItemsOf(itemAdapter).indexOf(bean) == HotVideoItemAdapter.getItemsList(itemAdapter).size() - 1) {
            CommonUtils.handleDirect(HotVideoItemAdapter.getContextOf(itemAdapter), InfoFlowHotVideoAdapter.entityOf(itemAdapter.hotVideoAdapter).direct, 0);
        } else {
            CommonUtils.handleDirect(HotVideoItemAdapter.getAppContext(itemAdapter), bean.direct, 0);
        }
        //上报统计
        StatisticsUtils.report(219, 0, itemAdapter.position, bean.sid);
    }
}
