/*
 * Delegate adapter that appends adapters for two module types, in the same way as the forum plate
 * adapter but with no tab state. A type 110 item becomes a single info-flow adapter and a type 116
 * item becomes a sticky-top adapter, each tagged with the item's line. Any other type adds
 * nothing.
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

import java.util.List;

/**
 * 社区子版块的代理适配器
 */
public class ForumPlateTopDelegateAdapter extends BaseQfDelegateAdapter {

    public ForumPlateTopDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager) {
        super(context, viewPool, layoutManager);
    }

    @Override
    public void appendExtraModules(List<QfModuleAdapter> stickyStartAdapters, ModuleItemEntity item) {
        switch (item.getType()) {
            case 110: // 单条信息流
                InfoFlowListEntity infoFlowListEntity = parseEntity(item.getData(), InfoFlowListEntity.class);
                // Data that does not parse gives null, and the item is dropped.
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
                    // Only a positive show count yields a sticky-top adapter.
                    if (show > 0) {
                        // The cap for view type 1017 in the shared pool is set to ten before the
                        // pool is handed to the new adapter.
                        getRecycledViewPool().setMaxRecycledViews(1017, 10);
                        // The tab index passed here is always 0, whereas ForumPlateDelegateAdapter
                        // passes its tabIndex field.
                        QfModuleAdapter qfModuleAdapter = new InfoFlowStickTopAdapter(context, infoFlowStickTopEntity, getRecycledViewPool(), show, 0);
                        qfModuleAdapter.setLine(item.getLine());
                        stickyStartAdapters.add(qfModuleAdapter);
                    }
                }
                break;
        }
    }
}
