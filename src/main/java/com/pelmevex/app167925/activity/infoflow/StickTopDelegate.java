/*
 * Shows one feed row holding a collapsible list of pinned entries, drawn by a nested
 * InfoFlowAdapter2 on a VirtualLayoutManager. On bind, it puts either the first initialCount
 * entries or all of them into the nested adapter. It also sets the toggle bar's text, icon and
 * moreState to match. A tap on the bar flips between collapsed and expanded; collapsing also posts
 * a CountHolder event carrying cardPosition on the application bus. The expanded, moreState and
 * currentCount fields live on the delegate, not the holder, so they survive view recycling and
 * steer the next bind.
 */
package com.pelmevex.app167925.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflow2.InfoFlowAdapter2;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowStickTopEntity;
import com.pelmevex.app167925.forum.state.CountHolder;
import com.pelmevex.app167925.wedgit.CustomRecyclerView;

public class StickTopDelegate extends DelegateAdapter.Adapter {

    private Context context;

    private LayoutHelper layoutHelper;

    private InfoFlowStickTopEntity entity;

    private LayoutInflater inflater;

    private RecyclerView.RecycledViewPool viewPool;

    /**
     * Number of entries shown while collapsed; it is also the end index for every subList taken
     * here.
     */
    private int initialCount;

    /**
     * Used only as the payload of the CountHolder event posted on collapse.
     */
    private int cardPosition;

    // 1: list collapsed, button offers "read more"; 0: list expanded, button offers "take up"
    private int moreState = 1;

    /**
     * Entry count last chosen by a tap: initialCount after a collapse, the full size after an
     * expand. Binds read it only once expanded is true.
     */
    private int currentCount;

    /**
     * Stays false until the first tap on the bar, then stays true for this delegate's life, which
     * switches binding to the currentCount branch.
     */
    private boolean expanded;

    public StickTopDelegate(Context context, InfoFlowStickTopEntity entity, RecyclerView.RecycledViewPool viewPool, int initialCount, int cardPosition) {
        this.context = context;
        this.layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        this.entity = entity;
        this.initialCount = initialCount;
        this.currentCount = initialCount;
        this.cardPosition = cardPosition;
        this.viewPool = viewPool;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindStickTopHolder((StickTopViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return 116;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStickTopHolder(parent, viewType);
    }


    public StickTopViewHolder createStickTopHolder(ViewGroup parent, int viewType) {
        return new StickTopViewHolder(inflater.inflate(R.layout.item_info_flow_stick_top, parent, false), context, viewPool);
    }

    public void bindStickTopHolder(final StickTopViewHolder holder, final int position) {
        // The nested adapter belongs to a recycled holder, so it is emptied first and ends up with
        // only this bind's modules.
        holder.innerAdapter.clearModules();
        int strickTopCount = entity.getItems().size();
        if (!expanded) {
            // Before any tap, with initialCount 3: five entries show the first three, a visible
            // bar reading "read more" and moreState 1. Two entries show both and hide the bar,
            // because there is nothing to expand.
            if (strickTopCount > initialCount) {
                holder.innerAdapter.addModules(entity.getItems().subList(0, initialCount));
                holder.topContainer.setVisibility(View.VISIBLE);
                holder.moreText.setText(context.getString(R.string.read_more));
                holder.moreIcon.setImageResource(R.mipmap.icon_more_down);
                moreState = 1;
            } else {
                holder.innerAdapter.addModules(entity.getItems());
                holder.topContainer.setVisibility(View.GONE);
                holder.moreText.setText(context.getString(R.string.take_up_all));
                holder.moreIcon.setImageResource(R.mipmap.icon_more_up);
                moreState = 0;
            }
        } else {
            // After any tap the bar stays visible. With 5 entries and initialCount 3, currentCount
            // 3 rebinds collapsed and currentCount 5 rebinds fully expanded.
            holder.topContainer.setVisibility(View.VISIBLE);
            if (strickTopCount > currentCount) {
                holder.innerAdapter.addModules(entity.getItems().subList(0, initialCount));
                holder.moreText.setText(context.getString(R.string.read_more));
                holder.moreIcon.setImageResource(R.mipmap.icon_more_down);
                moreState = 1;
            } else {
                moreState = 0;
                holder.moreText.setText(context.getString(R.string.take_up_all));
                holder.moreIcon.setImageResource(R.mipmap.icon_more_up);
                holder.innerAdapter.addModules(entity.getItems());
            }
        }

        // The listener captures this holder and is replaced on every bind, so taps always act on
        // the holder currently showing the row.
        holder.topContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap marks the row as touched, so later binds keep the bar visible even when
                // all entries fit.
                expanded = true;
                // moreState 0 means every entry is showing, so this tap collapses to the first
                // initialCount entries. Only this branch posts the bus event.
                if (moreState == 0) {
                    holder.moreText.setText(context.getString(R.string.read_more));
                    holder.moreIcon.setImageResource(R.mipmap.icon_more_down);
                    moreState = 1;
                    holder.innerAdapter.clearModules();
                    holder.innerAdapter.addModules(entity.getItems().subList(0, initialCount));
                    currentCount = initialCount;
                    MyApplication.getBus().post(new CountHolder(cardPosition));
                } else {
                    holder.moreText.setText(context.getString(R.string.take_up_all));
                    holder.moreIcon.setImageResource(R.mipmap.icon_more_up);
                    moreState = 0;
                    // Expanding records the full size, so a later rebind takes the show-all branch
                    // and stays expanded.
                    currentCount = entity.getItems().size();
                    holder.innerAdapter.clearModules();
                    holder.innerAdapter.addModules(entity.getItems());
                }
            }
        });
    }

    static class StickTopViewHolder extends RecyclerView.ViewHolder {
        LinearLayout topContainer;
        CustomRecyclerView contentList;
        TextView moreText;
        ImageView moreIcon;

        private VirtualLayoutManager layoutManager;
        private InfoFlowAdapter2 innerAdapter;

        public StickTopViewHolder(View itemView, Context context, RecyclerView.RecycledViewPool viewPool) {
            super(itemView);
            topContainer = (LinearLayout) itemView.findViewById(R.id.ll_top);
            contentList = (CustomRecyclerView) itemView.findViewById(R.id.rv_content);
            moreText = (TextView) itemView.findViewById(R.id.tv_view_more);
            moreIcon = (ImageView) itemView.findViewById(R.id.img_down);

            // Each holder builds its own VirtualLayoutManager and nested adapter once. Binds only
            // replace the modules and reuse both.
            layoutManager = new VirtualLayoutManager(context);
            contentList.setLayoutManager(layoutManager);
            // The layout manager is passed to the nested adapter as well as set on the list, so
            // both use the same instance.
            innerAdapter = new InfoFlowAdapter2(context, viewPool, layoutManager, true);
            contentList.setAdapter(innerAdapter);
            contentList.setRecycledViewPool(viewPool);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }

}
