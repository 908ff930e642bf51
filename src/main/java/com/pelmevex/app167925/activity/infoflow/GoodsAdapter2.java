/*
 * Supplies one horizontally scrolling goods strip to a vlayout DelegateAdapter from a single
 * InfoFlowGoodsEntity. Each holder builds its own GoodsAdapter and horizontal RecyclerView once,
 * using a RecycledViewPool handed in from outside. Each bind then sets the optional title bar and
 * passes the entity's items to that inner adapter.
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
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowGoodsEntity;
import com.pelmevex.app167925.util.ResourceUtils;

public class GoodsAdapter2 extends DelegateAdapter.Adapter {

    private Context context;

    private LayoutInflater inflater;

    private InfoFlowGoodsEntity goodsEntity;

    /**
     * Given to every inner list this adapter creates, so lists that use the same pool can reuse
     * each other's item views.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    private LayoutHelper layoutHelper;

    private int itemCount = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((GoodsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public GoodsAdapter2(Context context, InfoFlowGoodsEntity goodsEntity, RecyclerView.RecycledViewPool pool) {
        this.context = context;
        layoutHelper = new LinearLayoutHelper();
        itemCount = 1;
        this.goodsEntity = goodsEntity;
        recycledViewPool = pool;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        return 215;
    }

    public GoodsViewHolder createHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(inflater.inflate(R.layout.item_picture_slip, parent, false),
                context, recycledViewPool);
    }

    public void bindViewHolder(GoodsViewHolder holder, int position) {
        // Only a show_title of exactly 1 shows the title bar. Any other value hides it and leaves
        // the arrow and click listener as they were.
        if (goodsEntity.getShow_title() == 1) {
            holder.titleBar.setVisibility(View.VISIBLE);
            holder.titleText.setText(goodsEntity.getTitle());
            // A non-empty direct target shows the arrow and makes the bar jump there, passing the
            // entity's need_login value along to ResourceUtils.jumpTo.
            if (!TextUtils.isEmpty(goodsEntity.getDirect())) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.titleBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ResourceUtils.jumpTo(context, goodsEntity.getDirect(), goodsEntity.getNeed_login());
                    }
                });
            } else {
                holder.arrowIcon.setVisibility(View.GONE);
                // Clearing the listener matters because holders are rebound. Without it, a holder
                // reused for data with no target would still jump to an earlier one.
                holder.titleBar.setOnClickListener(null);
            }
        } else {
            holder.titleBar.setVisibility(View.GONE);
        }
        // Runs on every bind, whether or not the title shows, so the inner list always holds this
        // entity's items.
        holder.goodsAdapter.setItems(goodsEntity.getItems());
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }


    static class GoodsViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout titleBar;
        TextView titleText;
        ImageView arrowIcon;
        RecyclerView itemList;
        GoodsAdapter goodsAdapter;

        /**
         * Each holder attaches the pool, a horizontal non-reversed LinearLayoutManager and a new
         * GoodsAdapter to its list here, once; later binds only change data.
         */
        public GoodsViewHolder(View view, Context context, RecyclerView.RecycledViewPool pool) {
            super(view);
            titleBar = (ConstraintLayout) view.findViewById(R.id.top);
            itemList = (RecyclerView) view.findViewById(R.id.recyclerView);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            arrowIcon = (ImageView) view.findViewById(R.id.iv_right);
            goodsAdapter = new GoodsAdapter(context);
            itemList.setRecycledViewPool(pool);
            itemList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            itemList.setAdapter(goodsAdapter);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();

        }
    }
}
