/*
 * A feed module of one row with view type 201 that shows the item_info_flow_icon_entrance layout.
 * All binding is handed to InfoFlowIconEntranceViewHolder.bind, together with the context, entity
 * and RecycledViewPool given at construction. The adapter itself only supplies the layout helper,
 * the entity, the row count and the view type.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.viewholder.InfoFlowIconEntranceViewHolder;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowIconEntranceEntity;

import com.pelmevex.app167925.base.module.AdapterHelper;
import com.pelmevex.app167925.base.module.SimpleAdapterHelper;
/**
 * @ClassName InfoFlowIconEntranceAdapter
 * @Description 功能入口adapter
 */
public class InfoFlowIconEntranceAdapter extends QfModuleAdapter<InfoFlowIconEntranceEntity, InfoFlowIconEntranceViewHolder> {

    public Context context;
    public InfoFlowIconEntranceEntity entity;
    /**
     * Supplied by the caller and passed unchanged to the holder's bind on every bind call.
     */
    public RecyclerView.RecycledViewPool recycledViewPool;

    public InfoFlowIconEntranceAdapter(Context context, InfoFlowIconEntranceEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        this.entity = entity;
        this.recycledViewPool = recycledViewPool;
    }

    /**
     * Returns a new SimpleAdapterHelper on each call, so no layout helper state is kept between
     * calls.
     */
    @Override
    public AdapterHelper getLayoutHelper() {
        return new SimpleAdapterHelper();
    }


    @Override
    public void onBindViewHolder(@NonNull InfoFlowIconEntranceViewHolder holder, int position, int positionStart) {
        // position and positionStart are not passed on, so the holder's content depends only on
        // the stored entity.
        holder.bind(context, entity, recycledViewPool);
    }

    @Override
    public InfoFlowIconEntranceEntity getEntity() {
        return entity;
    }

    @Override
    public InfoFlowIconEntranceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View singleView = LayoutInflater.from(context).inflate(R.layout.item_info_flow_icon_entrance, parent, false);
        InfoFlowIconEntranceViewHolder singleHolder = new InfoFlowIconEntranceViewHolder(singleView);
        return singleHolder;
    }

    /**
     * Fixed type 201 together with a count of 1 means this module always renders as exactly one
     * row of this layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 201;
    }

    @Override
    public int getItemCount() {
        return 1;
    }


}
