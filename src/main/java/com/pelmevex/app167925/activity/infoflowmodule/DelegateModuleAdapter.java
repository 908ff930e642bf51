package com.pelmevex.app167925.activity.infoflowmodule;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app167925.base.module.QfModuleAdapter;

/**
 * A module whose rows are drawn by one of the home flow's cell adapters (activity/infoflow): its
 * rows, layout and binding are the cell's, its data is the module's entity.
 */
public class DelegateModuleAdapter<T> extends QfModuleAdapter<T, RecyclerView.ViewHolder> {

    public final T entity;
    public final DelegateAdapter.Adapter cell;

    public DelegateModuleAdapter(T entity, DelegateAdapter.Adapter cell) {
        this.entity = entity;
        this.cell = cell;
    }

    @Override
    public T getEntity() {
        return entity;
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        return cell.onCreateLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return cell.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return cell.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return cell.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindData(RecyclerView.ViewHolder holder, int position, int offsetPosition) {
        cell.onBindViewHolder(holder, position);
    }
}
