/*
 * Provides one static divider row for the info flow, with its look chosen by the viewType field.
 * getItemViewType passes that field to the recycler, and onCreateViewHolder maps it to a divider
 * layout. There is no constructor, so context and viewType must be assigned before the adapter is
 * used.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.NonNull;

import com.pelmevex.app167925.R;
import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;
import com.pelmevex.app167925.base.module.QfModuleAdapter;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

public class InfoFlowDividerAdapter extends QfModuleAdapter<Object, BaseViewHolder> {
    public Context context;
    public int viewType;

    @Override
    public LayoutHelper createLayoutHelper() {
        return new LinearLayoutHelper();
    }

    /**
     * The divider has no backing data.
     */
    @Override
    public Object getData() {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Values 1 to 4 each pick their own layout. Any other value, including the default 0,
        // falls back to the same layout as 1.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_thread, parent, false);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_short_thread, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_thick, parent, false);
                break;
            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_short_thread_left, parent, false);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.info_flow_item_divider_thread, parent, false);
                break;
        }
        return new BaseViewHolder(view);
    }

    /**
     * Nothing to bind, since the divider layouts show no data.
     */
    @Override
    public void bindData(@NonNull BaseViewHolder holder, int position, int type) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
