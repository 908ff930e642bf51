/*
 * Shows a single banner row in a vlayout DelegateAdapter list, built from one InfoFlowListEntity.
 * The holder is inflated from item_info_flow_banner and filled by ItemImageViewHolder.bindData in
 * onBindViewHolderWithOffset, which also sets the tap handler. A tap first navigates by the
 * entity's direct value. It then sets the adapter-wide clicked flag and asks for a rebind so
 * bindData receives the new flag. Last, it sends an ad statistic when the entity carries an advert
 * id.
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

public class BannerAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private InfoFlowListEntity entity;
    /**
     * Shared by the single item. Once a tap sets it to true, no shown code resets it, so every
     * later bind passes true to bindData.
     */
    private boolean clicked = false;

    public BannerAdapter(Context context, InfoFlowListEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ItemImageViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_info_flow_banner, parent, false);
        return new ItemImageViewHolder(itemView);
    }

    public void bindHolder(ItemImageViewHolder holder, int position) {
    }

    @Override
    protected void onBindViewHolderWithOffset(RecyclerView.ViewHolder holder, int position, int positionInRange) {
        bindHolderRange((ItemImageViewHolder) holder, position, positionInRange);
    }

    protected void bindHolderRange(final ItemImageViewHolder holder, final int position, int positionInRange) {
        holder.bindData(context, clicked, entity);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResourceUtils.jumpByDirect(
                        context,
                        entity.getDirect(),
                        entity.getNeed_login());

                // Set after the jump and before notifyItemChanged, so the rebind hands true to
                // bindData.
                clicked = true;
                BannerAdapter.this.notifyItemChanged(position);
                // Statistics are sent only for entries with a nonzero advert id; other banners
                // skip them.
                if (entity.getAdvert_id() != 0) {
                    AdvertisingStats.sendStatistics(entity.getId(), 2, 4);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Each adapter instance always holds exactly one banner.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ItemImageViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return 114;
    }
}
