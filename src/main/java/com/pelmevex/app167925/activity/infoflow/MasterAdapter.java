/*
 * Supplies one horizontally scrolling strip of InfoFlowMasterEntity items to a vlayout
 * DelegateAdapter. Each holder creates its own InfoFlowMasterAdapter and horizontal list once,
 * sharing a RecycledViewPool passed in from outside. bindViewHolder sets the optional title bar
 * and replaces the inner adapter's items with the entity's list.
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
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowMasterEntity;
import com.pelmevex.app167925.util.ResourceUtils;

public class MasterAdapter extends DelegateAdapter.Adapter {

    private Context context;

    private LayoutInflater inflater;

    private InfoFlowMasterEntity masterEntity;

    /**
     * Stored only to hand to each new holder's inner list. Lists that share one pool can reuse
     * each other's item views.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    private LayoutHelper layoutHelper;

    private int itemCount = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MasterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MasterAdapter(Context context, InfoFlowMasterEntity masterEntity, RecyclerView.RecycledViewPool pool) {
        this.context = context;
        layoutHelper = new LinearLayoutHelper();
        itemCount = 1;
        this.masterEntity = masterEntity;
        recycledViewPool = pool;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // The constant 211 for the single row keeps these holders in a recycled bucket apart from
        // GoodsAdapter2's 215, even though both inflate item_picture_slip.
        return 211;
    }

    public MasterViewHolder createHolder(ViewGroup parent, int viewType) {
        return new MasterViewHolder(inflater.inflate(R.layout.item_picture_slip, parent, false),
                context, recycledViewPool);
    }

    public void bindViewHolder(MasterViewHolder holder, int position) {
        // The bar shows only when show_title is exactly 1. Otherwise it is hidden, and its arrow
        // and listener keep their previous state.
        if (masterEntity.getShow_title() == 1) {
            holder.titleBar.setVisibility(View.VISIBLE);
            holder.titleText.setText(masterEntity.getTitle());
            if (!TextUtils.isEmpty(masterEntity.getDirect())) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.titleBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads direct and need_login from the entity when the bar is tapped, not
                        // when it is bound.
                        ResourceUtils.jumpTo(context, masterEntity.getDirect(), masterEntity.getNeed_login());
                    }
                });
            } else {
                holder.arrowIcon.setVisibility(View.GONE);
                // Removing the listener stops a rebound holder from keeping a jump set by an
                // earlier bind that had a target.
                holder.titleBar.setOnClickListener(null);
            }
        } else {
            holder.titleBar.setVisibility(View.GONE);
        }

        // Called on every bind, so the inner list is refilled from the entity each time this row
        // is rebound.
        holder.itemAdapter.replaceItems(masterEntity.getItems());
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }


    static class MasterViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout titleBar;
        TextView titleText;
        ImageView arrowIcon;
        RecyclerView itemList;
        InfoFlowMasterAdapter itemAdapter;

        /**
         * The inner list gets the shared pool, a horizontal non-reversed LinearLayoutManager and
         * its own InfoFlowMasterAdapter once here; later binds change only data.
         */
        public MasterViewHolder(View view, Context context, RecyclerView.RecycledViewPool pool) {
            super(view);
            titleBar = (ConstraintLayout) view.findViewById(R.id.top);
            itemList = (RecyclerView) view.findViewById(R.id.recyclerView);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            arrowIcon = (ImageView) view.findViewById(R.id.iv_right);
            itemAdapter = new InfoFlowMasterAdapter(context);
            itemList.setRecycledViewPool(pool);
            itemList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            itemList.setAdapter(itemAdapter);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();

        }
    }
}
