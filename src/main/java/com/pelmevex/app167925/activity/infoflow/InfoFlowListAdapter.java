/*
 * Shows one fixed-layout row for a single list entity inside a vlayout DelegateAdapter, using a
 * linear layout helper. The offset-aware bind path calls bindItemView, which hands the context,
 * the entity and the hasClicked flag to ItemImageViewHolder.bindData and attaches a click handler.
 * A click opens the entity's target through ResourceUtils, sets hasClicked and rebinds the row, so
 * the holder can redraw with the flag set.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflow.holder.ItemImageViewHolder;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app167925.util.AdvertisingStats;
import com.pelmevex.app167925.util.ResourceUtils;

public class InfoFlowListAdapter extends DelegateAdapter.Adapter {
    /**
     * Starts false and is only ever set to true, in the click handler. After the first click,
     * every later bind passes true to bindData for the rest of this adapter's life.
     */
    private boolean hasClicked = false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemView((ItemImageViewHolder)holder,position);

    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int offset) {
        bindItemView((ItemImageViewHolder)holder,position,offset);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createHolder(viewGroup, viewType);
    }


    public InfoFlowListAdapter(Context context,InfoFlowListEntity entity) {
        this.context=context;
        this.entity=entity;
    }
    private InfoFlowListEntity entity;
    private Context context;
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }


    public ItemImageViewHolder createHolder(ViewGroup viewGroup, int viewType) {
        // With attachToRoot false, RecyclerView adds the view itself, and the inflated view still
        // gets the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_one_image, viewGroup, false);
        return new ItemImageViewHolder(view);
    }


    /**
     * Left empty on purpose. onBindViewHolder only forwards here, and all binding runs through
     * onBindViewHolderWithOffset.
     */
    public void onBindItemView(ItemImageViewHolder holder, final int position) {

    }

    protected void bindItemView(final ItemImageViewHolder holder,final int position, int offset) {
        holder.bindData(context,hasClicked,entity);
        // The listener captures the position as it was at bind time. A click opens the entity's
        // target, sets the flag, then calls notifyItemChanged with that position.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResourceUtils.openDirect(context,entity.getDirect(),entity.getNeed_login(),entity.getId());
                hasClicked=true;
                notifyItemChanged(position);
                // Statistics are sent only for entities with a non-zero advert id; plain entries
                // are opened and rebound without any report.
                if (entity.getAdvert_id()!=0){
                    AdvertisingStats.sendStatistics(entity.getId(),2,1);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Exactly one row, so the position captured by the click listener is 0 within this
        // adapter.
        return 1;
    }


    @Override
    public int getItemViewType(int position) {
        return 112;
    }
}
