/*
 * Renders one pinned-entry row in the feed: a tag label and a title taken from the entity. Tapping
 * the row opens the entity's direct target with its need_login flag and requests a rebind of the
 * row. Advert entries also send a statistics event. The entity is fixed at construction, so each
 * bind redraws the same two texts.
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
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app167925.util.AdvertisingStats;
import com.pelmevex.app167925.util.ResourceUtils;

public class TopDetailDelegate extends DelegateAdapter.Adapter {
    private Context context;

    private InfoFlowListEntity entity;

    public TopDetailDelegate(Context context, InfoFlowListEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Unlike the three-image and special delegates, this one binds in the plain
        // onBindViewHolder and does not override the offset variant.
        bindTopDetailHolder((TopDetailViewHolder)holder, position);

    }

    @Override
    public int getItemViewType(int position) {
        // A fixed view type shared by every row from this delegate.
        return 110;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTopDetailHolder(parent, viewType);
    }

    public TopDetailViewHolder createTopDetailHolder(ViewGroup parent, int viewType) {
        return new TopDetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_forumlist_top_detail, parent, false));
    }

    public void bindTopDetailHolder(final TopDetailViewHolder holder, final int position){
        // The tag text comes from desc_tag_text and the title from title, both read fresh on every
        // bind.
        holder.tagView.setText(entity.getDesc_tag_text());
        holder.titleView.setText(entity.getTitle());
        // The listener goes on the holder's whole itemView, so a tap anywhere in the row opens the
        // target.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResourceUtils.openDirect(context, entity.getDirect(), entity.getNeed_login());
                notifyItemChanged(position);
                // Statistics are sent only for entries with a nonzero advert id. Ordinary entries
                // just open and call notifyItemChanged.
                if(entity.getAdvert_id() != 0){
                    AdvertisingStats.sendStatistics(entity.getId(), 2, 4);
                }

            }
        });
    }

    static class TopDetailViewHolder extends RecyclerView.ViewHolder {
        TextView tagView;
        TextView titleView;

        public TopDetailViewHolder(View itemView) {
            super(itemView);

            // Both views are looked up once per holder and reused on every bind.
            tagView = (TextView) itemView.findViewById(R.id.img_ding);
            titleView = (TextView) itemView.findViewById(R.id.tv_top_title);

        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
