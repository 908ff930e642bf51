/*
 * Supplies a vlayout section that always holds exactly one row, inflated from
 * item_info_flow_txt_entrance and filled by TxtEntranceHolder from the entity given at
 * construction. InfoFlowAdapter creates it for module type 205 only when the entity has at least
 * three items, and the view type it reports is that same number.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflow.holder.TxtEntranceHolder;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTxtEntranceEntity;

public class TxtEntranceDelegate extends DelegateAdapter.Adapter<TxtEntranceHolder> {

    private InfoFlowTxtEntranceEntity entity;

    private Context context;
    public TxtEntranceDelegate(Context context, InfoFlowTxtEntranceEntity entity){
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    @Override
    public TxtEntranceHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_txt_entrance, parent, false);
        return new TxtEntranceHolder(view);
    }

    @Override
    protected void onBindViewHolderWithOffset(TxtEntranceHolder holder, int position, int offsetTotal) {

        // The holder gets the context, the whole entity and this delegate; position and
        // offsetTotal go unused because the section has a single row.
        holder.bindView(context, entity, this);

    }

    @Override
    public int getItemCount() {
        return 1;
    }

    //绑定在 onBindViewHolderWithOffset 中完成
    @Override
    public void onBindViewHolder(TxtEntranceHolder view, int position) {

    }

    @Override
    public int getItemViewType(int position) {
        return 205;
    }

}
