/*
 * Delegate adapter that adds no extra modules: its appendExtraModules override is empty, so no
 * item type contributes an adapter from here.
 */
package com.pelmevex.app167925.activity.infoflowmodule.delegateadapter;

import android.content.Context;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app167925.base.module.BaseQfDelegateAdapter;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

/**
 * 社区子版块的代理适配器
 */
public class ForumPlateHeadDelegateAdapter extends BaseQfDelegateAdapter {

    public ForumPlateHeadDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager) {
        super(context, viewPool, layoutManager);
    }

    /**
     * Leaves the list untouched for every item, whatever its type.
     */
    @Override
    public void appendExtraModules(List<QfModuleAdapter> stickyStartAdapters, ModuleItemEntity item) {
    }
}
