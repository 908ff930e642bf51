/*
 * Extends the shared module delegate adapter with three topic module kinds. For each incoming
 * module item, appendExtraModules picks an adapter by the item's type and, where needed, parses
 * the item's data into an InfoFlowTopicEntity. It then copies the item's line value onto the new
 * adapter and appends the adapter to the module list. A type that matches no case adds nothing.
 * The style chosen at construction is passed only to the topic content adapter.
 */
package com.pelmevex.app167925.fragment.pai.adapter;

import android.content.Context;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowNewOrSearchTopicAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowTopicHeardAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.InfoFlowTopicRankAdapter;
import com.pelmevex.app167925.activity.infoflowmodule.viewholder.BaseView;
import com.pelmevex.app167925.base.module.BaseQfDelegateAdapter;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;
import com.pelmevex.app167925.entity.pai.InfoFlowTopicEntity;

import java.util.List;

public class PaiTopicDelegateAdapter extends BaseQfDelegateAdapter {
    /**
     * Stays 0 when the three-argument constructor is used.
     */
    public int style = 0;

    public PaiTopicDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool,
        VirtualLayoutManager layoutManager, int style) {
        super(context, viewPool, layoutManager);
        this.style = style;
    }

    public PaiTopicDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool,
        VirtualLayoutManager layoutManager) {
        super(context, viewPool, layoutManager);
    }

    @Override public void appendExtraModules(List<QfModuleAdapter> modules, ModuleItemEntity moduleItemEntity) {
        switch (moduleItemEntity.getType()) {
            // topic ranking list
            case 117:
                InfoFlowTopicEntity rankEntity =
                    (InfoFlowTopicEntity) parseEntity(moduleItemEntity.getData(), InfoFlowTopicEntity.class);
                // When parseEntity returns null, this module is left out rather than added with
                // empty data.
                if (rankEntity != null) {
                    QfModuleAdapter<InfoFlowTopicEntity, BaseView> rankAdapter =
                        new InfoFlowTopicRankAdapter(context, rankEntity);
                    rankAdapter.setLine(moduleItemEntity.getLine());
                    modules.add(rankAdapter);
                }
                break;
            // topic content
            case 118:

                InfoFlowTopicEntity entity =
                    (InfoFlowTopicEntity) parseEntity(moduleItemEntity.getData(), InfoFlowTopicEntity.class);
                if (entity != null) {
                    QfModuleAdapter<InfoFlowTopicEntity, BaseView> moduleAdapter =
                        new InfoFlowNewOrSearchTopicAdapter(context, entity, style);
                    moduleAdapter.setLine(moduleItemEntity.getLine());
                    modules.add(moduleAdapter);
                }
                break;
            // topic header
            case 1170:
                // The header needs no data, so the item's data is not parsed here.
                QfModuleAdapter<Object, BaseView> headerAdapter =
                    new InfoFlowTopicHeardAdapter(context);
                headerAdapter.setLine(moduleItemEntity.getLine());
                modules.add(headerAdapter);
                break;
        }

    }

    /**
     * itemPosition indexes the module list, not the row list. The module at that position must be
     * an InfoFlowNewOrSearchTopicAdapter, or the cast throws. The follow flag is written into that
     * module's entity, and only that module is redrawn.
     */
    public void setFollowState(int itemPosition, int isFollow) {
        InfoFlowNewOrSearchTopicAdapter moduleAdapter =
            (InfoFlowNewOrSearchTopicAdapter) getModules().get(itemPosition);
        moduleAdapter.getEntity().setIs_follow(isFollow);
        moduleAdapter.notifyDataSetChanged();
    }
}
