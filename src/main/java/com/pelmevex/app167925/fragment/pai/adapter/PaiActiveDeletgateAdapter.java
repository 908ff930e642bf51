/*
 * Delegate adapter for the circle's 24-hour activity list that adds nothing of its own on top of
 * BaseQfDelegateAdapter. It passes the view pool and layout manager straight through.
 */
package com.pelmevex.app167925.fragment.pai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app167925.base.module.BaseQfDelegateAdapter;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

/**
 * The 24-hour activity list of a circle: its rows are the built-in module cards.
 */
public class PaiActiveDeletgateAdapter extends BaseQfDelegateAdapter {

    public PaiActiveDeletgateAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager) {
        super(context, viewPool, layoutManager);
    }

    /**
     * The module list is left untouched for every item, so each row comes only from what the base
     * class puts in it.
     */
    @Override
    public void appendExtraModules(List<QfModuleAdapter> modules, ModuleItemEntity item) {
    }
}
