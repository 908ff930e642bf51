/*
 * Shows one recommendation section in the feed as a single row: an optional clickable header over
 * a horizontal list. onCreateViewHolder inflates the row and builds a RecommendViewHolder, which
 * connects a nested horizontal RecyclerView to its own SectionRecommendAdapter and to the view
 * pool passed in. onBindViewHolder fills the header from the entity and hands the entity's items
 * to that inner adapter. The entity and pool are fixed at construction, so every bind reads the
 * same section data.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowSectionRecommendEntity;
import com.pelmevex.app167925.util.ResourceUtils;

public class RecommendSectionDelegate extends DelegateAdapter.Adapter {

    private Context context;
    private int itemCount = 0;
    private InfoFlowSectionRecommendEntity entity;
    private LayoutInflater inflater;
    /**
     * Shared pool handed to each nested horizontal list, so item views can be recycled between
     * lists that use the same pool.
     */
    private RecyclerView.RecycledViewPool viewPool;
    private LayoutHelper layoutHelper;

    public RecommendSectionDelegate(Context context, InfoFlowSectionRecommendEntity entity, RecyclerView.RecycledViewPool viewPool) {
        this.context = context;
        layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        // Always exactly one row, because the header and the horizontal list together form a
        // single adapter item.
        itemCount = 1;
        this.entity = entity;
        this.viewPool = viewPool;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindRecommendHolder((RecommendViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecommendHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports this same fixed view type. The RecyclerView only reuses these
        // holders for rows that report the same value.
        return 214;
    }


    public RecommendViewHolder createRecommendHolder(ViewGroup parent, int viewType) {
        return new RecommendViewHolder(inflater.inflate(R.layout.item_picture_slip, parent, false), context, viewPool);
    }

    public void bindRecommendHolder(RecommendViewHolder holder, final int position) {
        // The header is shown only when show_title is exactly 1. Any other value hides the whole
        // top bar, and the inner list is still filled below.
        if (entity.getShow_title() == 1) {
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.titleView.setText(entity.getTitle());
            // A non-empty direct makes the header tappable and shows the right-hand icon. An empty
            // or null direct hides the icon.
            if (!TextUtils.isEmpty(entity.getDirect())) {
                holder.rightIcon.setVisibility(View.VISIBLE);
                holder.topLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResourceUtils.openDirect(context, entity.getDirect(), false);
                    }
                });
            } else {
                holder.rightIcon.setVisibility(View.GONE);
                // Holders are recycled, so the listener and clickability must be cleared here.
                // Otherwise a holder last bound to a linked section would still react to taps.
                holder.topLayout.setOnClickListener(null);
                holder.topLayout.setClickable(false);
            }
        } else {
            holder.topLayout.setVisibility(View.GONE);
        }
        // The item list is handed over again on every bind, so a recycled holder never shows a
        // previous section's items.
        holder.adapter.setItems(entity.getItems());
    }

    static class RecommendViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout topLayout;
        RecyclerView recyclerView;
        TextView titleView;
        ImageView rightIcon;
        SectionRecommendAdapter adapter;

        public RecommendViewHolder(View itemView, Context context, RecyclerView.RecycledViewPool viewPool) {
            super(itemView);

            topLayout = (ConstraintLayout) itemView.findViewById(R.id.top);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            rightIcon = (ImageView) itemView.findViewById(R.id.iv_right);

            // Each holder owns one inner adapter for its lifetime. Binds only swap the items,
            // never the adapter.
            adapter = new SectionRecommendAdapter(context);
            recyclerView.setRecycledViewPool(viewPool);
            // Horizontal, non-reversed layout makes the nested list scroll sideways inside the
            // vertical feed.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);


        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
