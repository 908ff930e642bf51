/*
 * Shows one picture card in a vlayout list: an optional title bar above a nested horizontal
 * RecyclerView of the card's items. The constructor fixes one LayoutHelper, an item count of 1,
 * and the RecycledViewPool given to every CardHolder's inner list. On bind, the title bar is shown
 * only when show_title is 1, and made tappable only when the entity has a direct value. The
 * entity's items are then handed to the holder's InfoFlowCardAdapter through replaceItems.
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
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowCardEntity;
import com.pelmevex.app167925.util.ResourceUtils;

/**
 * 图片卡片
 */

public class PictureSlipCardAdapter extends DelegateAdapter.Adapter {

    private Context context;
    /**
     * Created once and returned from every onCreateLayoutHelper call.
     */
    private LayoutHelper layoutHelper;

    private InfoFlowCardEntity entity;
    /**
     * Supplied by the caller and set on each inner list. When the same pool is passed to several
     * adapters, their inner lists reuse one another's item views.
     */
    private RecyclerView.RecycledViewPool viewPool;
    private LayoutInflater inflater;

    private int itemCount = 0;

    public PictureSlipCardAdapter(Context context, InfoFlowCardEntity entity, RecyclerView.RecycledViewPool recyclerViewPool) {
        this.context = context;
        layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        itemCount = 1;
        this.entity = entity;
        viewPool = recyclerViewPool;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public CardHolder createHolder(ViewGroup parent, int viewType) {
        return new CardHolder(inflater.inflate(R.layout.item_picture_slip, parent, false), context, viewPool);
    }

    public void bindHolder(CardHolder holder, int position) {
        // root here is the title bar (R.id.top), not the whole item, so hiding it leaves the inner
        // list visible.
        if (entity.getShow_title() == 1) {
            holder.root.setVisibility(View.VISIBLE);

            holder.title.setText(entity.getTitle());
            if (!TextUtils.isEmpty(entity.getDirect())) {
                holder.rightIcon.setVisibility(View.VISIBLE);
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResourceUtils.jumpByDirect(
                                context,
                                entity.getDirect(),
                                entity.getNeed_login());
                    }
                });
            } else {
                holder.rightIcon.setVisibility(View.GONE);
                // Holders are recycled, so without clearing the listener a card with no direct
                // value would keep a previous card's jump.
                holder.root.setOnClickListener(null);
            }
        } else {
            holder.root.setVisibility(View.GONE);
        }
        // Runs whether or not the title is shown, so the inner list always gets this entity's
        // items.
        holder.adapter.replaceItems(entity.getItems());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CardHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return 204;
    }

    /**
     * Static, so it holds no reference to the outer adapter; the context and pool arrive as
     * constructor arguments.
     */
    static class CardHolder extends RecyclerView.ViewHolder {

        ConstraintLayout root;
        RecyclerView itemsList;
        TextView title;
        InfoFlowCardAdapter adapter;
        ImageView rightIcon;

        public CardHolder(View itemView, Context context, RecyclerView.RecycledViewPool recyclerViewPool) {
            super(itemView);
            root = (ConstraintLayout) itemView.findViewById(R.id.top);
            itemsList = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            rightIcon = (ImageView) itemView.findViewById(R.id.iv_right);

            // Each holder builds its own InfoFlowCardAdapter, so items are pushed on every bind
            // rather than shared across holders.
            adapter = new InfoFlowCardAdapter(context);
            itemsList.setRecycledViewPool(recyclerViewPool);
            itemsList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            itemsList.setAdapter(adapter);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
