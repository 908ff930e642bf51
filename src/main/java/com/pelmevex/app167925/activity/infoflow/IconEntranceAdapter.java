/*
 * Supplies one icon-entrance row, with view type 201, to a vlayout DelegateAdapter. createHolder
 * inflates the row into an InfoFlowIconEntranceViewHolder. Each bind hands the context, the entity
 * and the shared RecycledViewPool to that holder's bind method, which does the filling.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.viewholder.InfoFlowIconEntranceViewHolder;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowIconEntranceEntity;

public class IconEntranceAdapter extends DelegateAdapter.Adapter {

    private Context context;

    private InfoFlowIconEntranceEntity entranceEntity;

    /**
     * Not used by this adapter itself; it is passed on to the holder at each bind.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((InfoFlowIconEntranceViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    public IconEntranceAdapter(Context context, InfoFlowIconEntranceEntity entity, RecyclerView.RecycledViewPool pool) {
        this.context = context;
        entranceEntity = entity;
        recycledViewPool = pool;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    /**
     * The delegating adapter calls this in addition to onBindViewHolder, with offsetTotal as the
     * row's position in the whole combined list. Here it forwards to bindViewHolderRange, which
     * adds nothing to the binding done in bindHolder.
     */
    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
        bindViewHolderRange((InfoFlowIconEntranceViewHolder) holder, position, offsetTotal);
    }

    @Override
    public int getItemViewType(int position) {
        return 201;
    }

    public InfoFlowIconEntranceViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_icon_entrance, parent, false);
        return new InfoFlowIconEntranceViewHolder(view);
    }

    public void bindHolder(InfoFlowIconEntranceViewHolder holder, int position) {
        holder.bind(context, entranceEntity, recycledViewPool);
    }

    @Override
    public int getItemCount() {
        // Exactly one row for the whole entity, so position is always 0.
        return 1;
    }

    protected void bindViewHolderRange(InfoFlowIconEntranceViewHolder holder, int position, int offsetTotal) {

    }
}
