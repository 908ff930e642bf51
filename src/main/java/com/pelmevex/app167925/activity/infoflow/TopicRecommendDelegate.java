/*
 * Shows one topic recommendation section as a single row: an optional clickable header over a
 * horizontal list fed by a TopicRecommendAdapter. The holder wires the nested RecyclerView to the
 * shared view pool and a horizontal LinearLayoutManager once. Each bind sets the header from the
 * entity and passes the items, plus a flag derived from show_layer, to that inner adapter. It
 * inflates the same row layout as RecommendSectionDelegate but reports its own view type, so the
 * two delegates never share holders.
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
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowTopicRecommendEntity;
import com.pelmevex.app167925.util.ResourceUtils;

public class TopicRecommendDelegate extends DelegateAdapter.Adapter {

    private Context context;
    private int itemCount = 0;
    private InfoFlowTopicRecommendEntity entity;
    private LayoutInflater inflater;
    /**
     * Pool handed to each holder's nested list, so item views can be reused across lists that
     * share it.
     */
    private RecyclerView.RecycledViewPool viewPool;
    private LayoutHelper layoutHelper;

    public TopicRecommendDelegate(Context context, InfoFlowTopicRecommendEntity entity, RecyclerView.RecycledViewPool viewPool) {
        this.context = context;
        layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        // Always one row, which holds both the header and the horizontal list.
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
        bindTopicHolder((TopicViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed type different from the recommendation section's, so these holders, which carry
        // a different inner adapter type, are not handed to that delegate.
        return 212;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTopicHolder(parent, viewType);
    }

    public TopicViewHolder createTopicHolder(ViewGroup parent, int viewType) {
        // Same row layout as the recommendation section; only the adapter created in
        // TopicViewHolder differs.
        return new TopicViewHolder(inflater.inflate(R.layout.item_picture_slip, parent, false), context, viewPool);
    }

    public void bindTopicHolder(final TopicViewHolder holder, final int position) {
        // The header is shown only when show_title is exactly 1; otherwise the whole top bar is
        // hidden.
        if (entity.getShow_title() == 1) {
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.titleView.setText(entity.getTitle());
            // A non-empty direct shows the right icon and makes the header open that target
            // without requiring login. Otherwise the icon is hidden and the listener cleared, so a
            // recycled header does not keep the previous link.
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
                holder.topLayout.setOnClickListener(null);
            }
        } else {
            holder.topLayout.setVisibility(View.GONE);
        }
        // The second argument is true only when show_layer is exactly 0. The items are handed over
        // on every bind whether or not the header shows.
        holder.adapter.setItems(entity.getItems(), entity.getShow_layer() == 0);
    }

    static class TopicViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout topLayout;
        RecyclerView recyclerView;
        TextView titleView;
        ImageView rightIcon;
        TopicRecommendAdapter adapter;

        public TopicViewHolder(View itemView, Context context, RecyclerView.RecycledViewPool viewPool) {
            super(itemView);
            topLayout = (ConstraintLayout) itemView.findViewById(R.id.top);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            rightIcon = (ImageView) itemView.findViewById(R.id.iv_right);

            // One inner adapter per holder, kept for the holder's lifetime; binds only replace its
            // items.
            adapter = new TopicRecommendAdapter(context);
            recyclerView.setRecycledViewPool(viewPool);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, OrientationHelper.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
