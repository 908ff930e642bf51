/*
 * Renders the single footer row of a special-topic block; tapping anywhere on it opens the
 * entity's direct target and passes along the entity's need_login flag. The plain onBindViewHolder
 * path leaves the holder untouched. The click listener and the label are set in
 * onBindViewHolderWithOffset, the DelegateAdapter hook that also receives the row's offset.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflow.holder.ItemImageViewHolder;
import com.pelmevex.app167925.base.adapter.BaseViewHolder;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowSpecialEntity;
import com.pelmevex.app167925.util.ResourceUtils;

public class SpecialFootDelegate extends DelegateAdapter.Adapter {

    private Context context;
    private InfoFlowSpecialEntity entity;

    public SpecialFootDelegate(Context context, InfoFlowSpecialEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A fresh LinearLayoutHelper is built on each call; this delegate does not keep one in a
        // field.
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // The footer is always one row, whatever the entity holds.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Intentionally inert: all of the footer's binding happens in onBindViewHolderWithOffset
        // below.
        bindFootHolderPlain((BaseViewHolder) holder, position);
    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offset) {
        bindFootHolder((BaseViewHolder) holder, position, offset);
    }

    @Override
    public int getItemViewType(int position) {
        return 1008;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFootHolder(parent, viewType);
    }

    public ItemImageViewHolder createFootHolder(ViewGroup parent, int viewType) {
        // The holder is an ItemImageViewHolder, which both bind paths cast to BaseViewHolder, so
        // it must stay a BaseViewHolder subtype.
        return new ItemImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_info_flow_special_foot, parent, false));
    }

    protected void bindFootHolder(BaseViewHolder holder, final int position, int offset) {
        // The listener is rebuilt on every bind and reads the entity at tap time, not at bind
        // time.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResourceUtils.openDirect(context, entity.getDirect(), entity.getNeed_login());
            }
        });
        ((TextView)holder.getView(R.id.tv_subject)).setText("查看专题全部内容");
    }

    public void bindFootHolderPlain(BaseViewHolder holder, int position) {}
}
