/*
 * A one-row module adapter that closes a special topic. It inflates the foot layout and writes the
 * home_special_all string into tv_subject. On a tap it hands the entity's direct link and login
 * flag to CommonUtils.jumpToDirect.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.viewholder.BaseView;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowSpecialEntity;
import com.pelmevex.app167925.util.CommonUtils;

/**
 * The foot of a special topic in the flow: a tap opens the whole topic.
 */
public class InfoFlowSpecialFootAdapter extends QfModuleAdapter<InfoFlowSpecialEntity, BaseView> {

    public Context context;
    public InfoFlowSpecialEntity entity;

    public InfoFlowSpecialFootAdapter(Context context, InfoFlowSpecialEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public InfoFlowSpecialEntity getEntity() {
        return entity;
    }

    @Override
    public int getItemCount() {
        // Exactly one row, whatever the entity holds.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // One fixed view type for the single row, so every foot shares the one layout.
        return 1151;
    }

    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseView(LayoutInflater.from(context).inflate(R.layout.item_info_flow_special_foot, parent, false));
    }

    @Override
    public void onBindData(BaseView holder, int position, int offsetPosition) {
        holder.setText(R.id.tv_subject, context.getString(R.string.home_special_all));
        // The listener reads the public entity field at tap time, so replacing that field later
        // changes where the tap leads.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.jumpToDirect(context, entity.getDirect(), entity.getNeed_login());
            }
        });
    }
}
