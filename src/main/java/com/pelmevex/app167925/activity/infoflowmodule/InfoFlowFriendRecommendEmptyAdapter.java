/*
 * Shows one fixed row, the friend-recommendation title layout, as a module of the flow. It has no
 * entity and overrides no binding, so the row shows what the layout itself holds.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.viewholder.BaseView;
import com.pelmevex.app167925.base.module.QfModuleAdapter;

/**
 * The title row above the recommended users.
 */
public class InfoFlowFriendRecommendEmptyAdapter extends QfModuleAdapter<Object, BaseView> {

    public Context context;

    public InfoFlowFriendRecommendEmptyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the flow's data.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed type for that single row; holders of this type come from the title layout
        // inflated below.
        return 1221;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseView(LayoutInflater.from(context).inflate(R.layout.item_info_flow_friend_title, parent, false));
    }
}
