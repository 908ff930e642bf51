/*
 * A one-row module adapter for the head of a special topic. It inflates the head layout and sets
 * tv_title to the entity's title on each bind. It sets no click handling; the tap on a topic's
 * link is handled by the foot adapter.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.viewholder.BaseView;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowSpecialEntity;

/**
 * The head of a special topic in the flow: its title over the topic's own modules.
 */
public class InfoFlowSpecialTopAdapter extends QfModuleAdapter<InfoFlowSpecialEntity, BaseView> {

    public Context context;
    public InfoFlowSpecialEntity entity;

    public InfoFlowSpecialTopAdapter(Context context, InfoFlowSpecialEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public InfoFlowSpecialEntity getEntity() {
        return entity;
    }

    @Override
    public int getItemCount() {
        // Exactly one row per topic head.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 115;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseView(LayoutInflater.from(context).inflate(R.layout.item_info_flow_special_head, parent, false));
    }

    @Override
    public void onBindData(BaseView holder, int position, int offsetPosition) {
        // Read from the entity on every bind, so a changed title shows once the row is bound
        // again.
        holder.setText(R.id.tv_title, entity.getTitle());
    }
}
