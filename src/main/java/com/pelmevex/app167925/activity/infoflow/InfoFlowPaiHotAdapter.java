/*
 * Shows one block with an optional header and a horizontal list of items from an
 * InfoFlowPaiHotEntity. Binding goes from onBindViewHolder into bindItemView, which first sets up
 * the header. It then wires the inner RecyclerView to the shared view pool, a horizontal
 * LinearLayoutManager and the PaiHotAdapter created in the constructor. Finally it gives that
 * adapter the entity's items.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflow.hot.PaiHotAdapter;
import com.pelmevex.app167925.activity.infoflow.holder.ItemImageViewHolder;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiHotEntity;
import com.pelmevex.app167925.util.ResourceUtils;

public class InfoFlowPaiHotAdapter extends DelegateAdapter.Adapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((ItemImageViewHolder) holder, position);

    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offset) {
        onBindItemView((ItemImageViewHolder) holder, position, offset);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }


    public InfoFlowPaiHotAdapter(Context context, InfoFlowPaiHotEntity entity,
                                 RecyclerView.RecycledViewPool viewPool) {
        this.context = context;
        this.entity = entity;
        this.viewPool = viewPool;
        // One inner adapter per outer adapter, reused on every bind; each bind replaces its items
        // instead of building a new adapter.
        itemAdapter = new PaiHotAdapter(this.context);
    }

    private PaiHotAdapter itemAdapter;
    /**
     * Supplied by the caller, so the inner lists of several blocks can share recycled item views.
     */
    private RecyclerView.RecycledViewPool viewPool;
    private InfoFlowPaiHotEntity entity;
    private Context context;

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }


    public ItemImageViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_pai_hot, viewGroup, false);
        return new ItemImageViewHolder(view);
    }


    /**
     * All binding happens here, reached from onBindViewHolder. The
     * onBindViewHolderWithOffset path does nothing.
     */
    public void bindItemView(final ItemImageViewHolder holder, final int position ) {

        final ConstraintLayout topLayout = holder.getView(R.id.top);
        TextView titleView = holder.getView(R.id.tv_title);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // Only show_title 1 shows the header; any other value, including 0, hides it.
        if (entity.getShow_title() == 1) {
            topLayout.setVisibility(View.VISIBLE);
            titleView.setText(entity.getTitle());
        } else {
            topLayout.setVisibility(View.GONE);
        }
        // The listener is attached even when the header is hidden. A GONE view receives no taps,
        // so in practice it fires only when show_title is 1.
        topLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResourceUtils.openDirect(context, entity.getDirect(),false);

            }
        });
        recyclerView.setRecycledViewPool(viewPool);
        // A new horizontal layout manager is made on every bind, because a RecyclerView's layout
        // manager cannot be attached to two views at once. The pool and the adapter are set again
        // on each bind as well.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setAdapter(itemAdapter);
        itemAdapter.setItems(entity.getItems());


    }

    /**
     * Left empty; onBindViewHolderWithOffset only forwards here.
     */
    protected void onBindItemView(ItemImageViewHolder holder, int position, final int offset) {

    }

    @Override
    public int getItemCount() {
        return 1;
    }


    @Override
    public int getItemViewType(int position) {
        return 213;
    }
}
