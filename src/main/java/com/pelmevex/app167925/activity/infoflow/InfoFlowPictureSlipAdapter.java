/*
 * Shows one block with an optional title bar and a horizontal strip of picture items from an
 * InfoFlowPictureSlipEntity. PictureSlipViewHolder sets up its inner RecyclerView once, at
 * creation, with a PictureSlipAdapter, a horizontal LinearLayoutManager and the RecycledViewPool
 * passed into the outer adapter. bindItemView then only updates the title bar and hands the
 * entity's items to that holder's adapter.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPictureSlipEntity;
import com.pelmevex.app167925.util.ResourceUtils;

public class InfoFlowPictureSlipAdapter extends DelegateAdapter.Adapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((PictureSlipViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }

    public InfoFlowPictureSlipAdapter(Context context, InfoFlowPictureSlipEntity entity,
                                      RecyclerView.RecycledViewPool viewPool) {
        this.context=context;
        // The layout helper is built once and returned on every call to onCreateLayoutHelper.
        layoutHelper=new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        // The count is set to 1 after the field's default of 0, so the block has one row.
        itemCount=1;
        this.entity=entity;
        // A shared pool from the caller, passed to every holder so the inner strips of several
        // blocks can reuse item views.
        this.viewPool=viewPool;
        inflater=LayoutInflater.from(this.context);
    }

    private RecyclerView.RecycledViewPool viewPool;
    private LayoutInflater inflater;
    private InfoFlowPictureSlipEntity entity;
    private Context context;
    private LayoutHelper layoutHelper;
    private int itemCount=0;
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    static class PictureSlipViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each holder owns its own inner adapter, so rebinding a recycled holder replaces that
         * adapter's items instead of creating a new adapter.
         */
        public PictureSlipViewHolder(View itemView,Context context,RecyclerView.RecycledViewPool viewPool) {
            super(itemView);
            topLayout = (ConstraintLayout) itemView.findViewById(R.id.top);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            rightIcon = (ImageView) itemView.findViewById(R.id.iv_right);
            adapter=new PictureSlipAdapter(context);
            recyclerView.setRecycledViewPool(viewPool);
            recyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
            recyclerView.setAdapter(adapter);
        }
        ConstraintLayout topLayout;
        RecyclerView recyclerView;
        TextView titleView;
        ImageView rightIcon;
        PictureSlipAdapter adapter;

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }


    public PictureSlipViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        return  new PictureSlipViewHolder(inflater.inflate(R.layout.item_picture_slip,viewGroup,false),
                context,viewPool);
    }


    public void bindItemView(PictureSlipViewHolder holder, int position) {

        if (entity.getShow_title()==1){
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.titleView.setText(entity.getTitle());
            // A non-empty direct shows the arrow and makes the bar open the target. An empty one
            // clears the listener so a recycled holder does not keep a previous target.
            if (!TextUtils.isEmpty(entity.getDirect())){
                holder.rightIcon.setVisibility(View.VISIBLE);
                holder.topLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ResourceUtils.openDirect(context,entity.getDirect(),entity.getNeed_login());
                    }
                });
            }else {
                holder.rightIcon.setVisibility(View.GONE);
                holder.topLayout.setOnClickListener(null);
            }

        }else {
            // Only visibility changes here; the hidden bar keeps whatever listener and arrow state
            // it had.
            holder.topLayout.setVisibility(View.GONE);
        }

        // The second argument is true only when show_layer is 0; for example, show_layer 1 passes
        // false.
        holder.adapter.setItems(entity.getItems(),entity.getShow_layer()!=0?false:true);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // A single fixed view type, matching createHolder, which always inflates the same layout.
        return 202;
    }
}
