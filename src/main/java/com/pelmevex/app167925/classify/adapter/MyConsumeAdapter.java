/*
 * Lists a user's consumption records in a RecyclerView, plus one extra footer row that reflects
 * the paging state. The feeds list holds the records. setFeeds replaces them, appendFeeds adds a
 * page, and setState switches which footer child is visible; each of these calls
 * notifyDataSetChanged. getItemCount is feeds.size() + 1. getItemViewType marks the last position
 * as type 1 (footer) and every other position as type 2 (record), and onCreateViewHolder and
 * onBindViewHolder branch on those types. Tapping a record opens its direct link when it has one.
 */
package com.pelmevex.app167925.classify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.classify.entity.MyConsumeEntity;

import com.pelmevex.app167925.util.JumpUtils;
import com.pelmevex.app167925.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

public class MyConsumeAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public List<MyConsumeEntity.DataBean.FeedBean> feeds;
    public Context context;
    /**
     * Footer state code read by onBindViewHolder. 1107 hides every footer child, so a new adapter
     * shows a blank footer until setState is called.
     */
    public int state = 1107;

    public MyConsumeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        feeds = new ArrayList<>();
        this.context = context;
    }

    /**
     * Adds a page after the existing records. data must not be null, because ArrayList.addAll
     * throws a NullPointerException on null.
     */
    public void appendFeeds(List<MyConsumeEntity.DataBean.FeedBean> data) {
        feeds.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * A value outside 1103 to 1109 matches no case in onBindViewHolder, so the footer children
     * stay as they were last bound.
     */
    public void setState(int state) {
        this.state = state;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer, so with no records the list still has one row: the footer
        // alone.
        return feeds.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 records the count is 4, so position 3 is the footer (type 1) and
        // positions 0 to 2 are records (type 2).
        if (position == getItemCount() - 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder viewHolder = (FooterViewHolder) holder;
            // 1103 shows the progress bar, 1104 loadMoreView, 1105 noMoreView, 1106 againView,
            // 1108 the empty layout and 1109 loadAllView, each hiding the other children. 1107
            // hides all of them.
            switch (getState()) {
                case 1103:
                    viewHolder.progressBar.setVisibility(View.VISIBLE);
                    viewHolder.againView.setVisibility(View.GONE);
                    viewHolder.noMoreView.setVisibility(View.GONE);
                    viewHolder.loadMoreView.setVisibility(View.GONE);
                    viewHolder.emptyLayout.setVisibility(View.GONE);
                    viewHolder.loadAllView.setVisibility(View.GONE);
                    break;
                case 1104:
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.againView.setVisibility(View.GONE);
                    viewHolder.noMoreView.setVisibility(View.GONE);
                    viewHolder.loadMoreView.setVisibility(View.VISIBLE);
                    viewHolder.emptyLayout.setVisibility(View.GONE);
                    viewHolder.loadAllView.setVisibility(View.GONE);
                    break;
                case 1105:
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.againView.setVisibility(View.GONE);
                    viewHolder.noMoreView.setVisibility(View.VISIBLE);
                    viewHolder.loadMoreView.setVisibility(View.GONE);
                    viewHolder.emptyLayout.setVisibility(View.GONE);
                    viewHolder.loadAllView.setVisibility(View.GONE);
                    break;
                case 1106:
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.againView.setVisibility(View.VISIBLE);
                    viewHolder.noMoreView.setVisibility(View.GONE);
                    viewHolder.loadMoreView.setVisibility(View.GONE);
                    viewHolder.emptyLayout.setVisibility(View.GONE);
                    viewHolder.loadAllView.setVisibility(View.GONE);
                    break;
                case 1107:
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.againView.setVisibility(View.GONE);
                    viewHolder.noMoreView.setVisibility(View.GONE);
                    viewHolder.loadMoreView.setVisibility(View.GONE);
                    viewHolder.loadAllView.setVisibility(View.GONE);
                    viewHolder.emptyLayout.setVisibility(View.GONE);
                    break;
                case 1108:
                    viewHolder.emptyLayout.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.againView.setVisibility(View.GONE);
                    viewHolder.noMoreView.setVisibility(View.GONE);
                    viewHolder.loadMoreView.setVisibility(View.GONE);
                    viewHolder.loadAllView.setVisibility(View.GONE);
                    break;
                case 1109:
                    viewHolder.loadAllView.setVisibility(View.VISIBLE);
                    viewHolder.emptyLayout.setVisibility(View.GONE);
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.againView.setVisibility(View.GONE);
                    viewHolder.noMoreView.setVisibility(View.GONE);
                    viewHolder.loadMoreView.setVisibility(View.GONE);
                    break;
            }
        } else if (holder instanceof FeedViewHolder) {
            FeedViewHolder viewHolder = (FeedViewHolder) holder;
            // Record rows only occupy positions below feeds.size(), so the position indexes feeds
            // directly with no footer offset.
            final MyConsumeEntity.DataBean.FeedBean feed = feeds.get(position);
            viewHolder.titleView.setText(feed.getTitle());
            viewHolder.timeView.setText(feed.getTime());
            viewHolder.costView.setText(feed.getCost());

            // The listener is set again on every bind, so a recycled holder always opens the
            // record it currently shows.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A record without a direct link does nothing when tapped.
                    if (!StringUtils.isEmpty(feed.getDirect())) {
                        JumpUtils.jump(context, feed.getDirect(), false);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // viewType comes from getItemViewType: 1 inflates item_footer, and any other value
        // inflates the record layout.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            viewHolder = new MyConsumeAdapter.FooterViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_my_consume, parent, false);
            viewHolder = new MyConsumeAdapter.FeedViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * True only in state 1104, the state whose footer shows loadMoreView.
     */
    public boolean isLoading() {
        return state == 1104;
    }


    /**
     * Holds the footer children that onBindViewHolder toggles. Each is looked up once, when the
     * holder is created.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView noMoreView;
        public TextView againView;
        public TextView loadMoreView;
        public TextView loadAllView;
        public ProgressBar progressBar;
        public RelativeLayout emptyLayout;

        public FooterViewHolder(View view) {
            super(view);
            noMoreView = (TextView) view.findViewById(R.id.tv_footer_nomore);
            againView = (TextView) view.findViewById(R.id.tv_footer_again);
            loadMoreView = (TextView) view.findViewById(R.id.tv_footer_loadmore);
            loadAllView = (TextView) view.findViewById(R.id.tv_footer_load_all);
            progressBar = (ProgressBar) view.findViewById(R.id.pro_footer);
            LinearLayout footerLayout = (LinearLayout) view.findViewById(R.id.ll_footer);
            emptyLayout = (RelativeLayout) view.findViewById(R.id.rl_pai_reply_empty);

        }
    }

    /**
     * Holds a record row's title, time and cost text views, which onBindViewHolder fills from the
     * matching feed.
     */
    public static class FeedViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView timeView;
        public TextView costView;

        public FeedViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_name);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            costView = (TextView) view.findViewById(R.id.tv_right);
        }
    }

    /**
     * A null or empty list is ignored and the current records stay. Otherwise the records are
     * replaced, not appended.
     */
    public void setFeeds(List<MyConsumeEntity.DataBean.FeedBean> feeds) {
        if (feeds != null && feeds.size() > 0) {
            this.feeds.clear();
            this.feeds.addAll(feeds);
            notifyDataSetChanged();
        }
    }

    /**
     * Read by onBindViewHolder to choose which footer child to show.
     */
    public int getState() {
        return state;
    }
}
