/*
 * Delegate adapter that turns two module item types into adapters appended to the list it is
 * given; other types add nothing here. A type 110 item becomes a single info-flow adapter and a
 * type 116 item becomes a sticky-top adapter, each tagged with the item's line. The tab index set
 * beforehand is passed into each sticky-top adapter, and clearing modules also empties
 * pendingTypes.
 */
package com.pelmevex.app167925.activity.infoflowmodule.delegateadapter;

import android.content.Context;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowSingleAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowStickTopAdapter;
import com.pelmevex.app167925.base.module.BaseQfDelegateAdapter;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowStickTopEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区子版块的代理适配器
 */
public class ForumPlateDelegateAdapter extends BaseQfDelegateAdapter {

    /**
     * This is read when a type 116 item is appended, so setTabIndex must run before the modules
     * are built for the value to reach them.
     */
    public int tabIndex;
    public List<Integer> pendingTypes = new ArrayList<>();

    public ForumPlateDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager) {
        super(context, viewPool, layoutManager);
    }

    @Override
    public void appendExtraModules(List<QfModuleAdapter> stickyStartAdapters, ModuleItemEntity item) {
        switch (item.getType()) {
            case 110: // 单条信息流
                InfoFlowListEntity infoFlowListEntity = parseEntity(item.getData(), InfoFlowListEntity.class);
                // An item whose data does not parse into the entity yields null and is skipped
                // without adding anything.
                if (infoFlowListEntity != null) {
                    QfModuleAdapter qfModuleAdapter = new InfoFlowSingleAdapter(context, infoFlowListEntity);
                    qfModuleAdapter.setLine(item.getLine());
                    stickyStartAdapters.add(qfModuleAdapter);
                }
                break;
            case 116: // 置顶
                InfoFlowStickTopEntity infoFlowStickTopEntity = parseEntity(item.getData(), InfoFlowStickTopEntity.class);
                if (infoFlowStickTopEntity != null) {
                    int show = infoFlowStickTopEntity.getShow();
                    // A show count of zero or less adds no sticky-top adapter at all.
                    if (show > 0) {
                        // This raises the shared pool's cap for view type 1017 to ten before the
                        // sticky-top adapter is built with that same pool.
                        getRecycledViewPool().setMaxRecycledViews(1017, 10);
                        QfModuleAdapter qfModuleAdapter = new InfoFlowStickTopAdapter(context, infoFlowStickTopEntity, getRecycledViewPool(), show, tabIndex);
                        qfModuleAdapter.setLine(item.getLine());
                        stickyStartAdapters.add(qfModuleAdapter);
                    }
                }
                break;
        }
    }

    @Override
    public void clearModules() {
        // pendingTypes is emptied before the base class clears its own modules.
        pendingTypes.clear();
        super.clearModules();
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
