/*
 * Shows topic search results followed by one footer row whose mode is set by the caller. The
 * caller owns the result list and a Handler. Pages arrive through addTopics, and the footer
 * changes through notifyFooterStateChanged (footer only) or setFooterState (whole list). A retry
 * tap posts message 2 to the Handler, and tapping a result opens PaiTagActivity with its tag id.
 */
package com.pelmevex.app167925.fragment.pai.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.PaiTagActivity;
import com.pelmevex.app167925.entity.pai.PaiSearchTopicEntity;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Random;

/**
 * 主题搜索结果适配器
 */

public class PaiSearchTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private Handler handler;
    private List<PaiSearchTopicEntity.DataEntity> topics;

    /**
     * Placeholder backgrounds behind each topic icon, one chosen at random on every bind.
     */
    private static final int[] colors = {
            R.color.color_1,
            R.color.color_2,
            R.color.color_3,
            R.color.color_4,
            R.color.color_5,
            R.color.color_6,
            R.color.color_7,
            R.color.color_8};

    /**
     * Footer mode: 0 hides all footer views, 1 shows the spinner, 2 the no-more text, 3 the retry
     * text; other values leave the views unchanged. It starts at 1.
     */
    private int footerState = 1;

    public PaiSearchTopicAdapter(Context context, List<PaiSearchTopicEntity.DataEntity> topics, Handler handler) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.handler = handler;
        this.topics = topics;
    }

    @Override
    public int getItemViewType(int position) {
        // The final position is the footer (type 1); e.g. 3 results give a count of 4, so position
        // 3 is the footer.
        return position + 1 == getItemCount() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Plus one for the footer, so an empty result still has one row.
        return topics.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates a result row; anything else inflates the footer.
        if (viewType == 0) {
            View itemView = inflater.inflate(R.layout.item_pai_search_topic, parent, false);
            return new SearchTopicViewHolder(itemView);
        } else {
            View footView = inflater.inflate(R.layout.item_footer, parent, false);
            return new SearchFooterViewHolder(footView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SearchFooterViewHolder) {
            SearchFooterViewHolder footerHolder = (SearchFooterViewHolder) holder;
            //设置背景色
            footerHolder.footerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            // Unlike in PaiNewTopicAdapter, mode 0 exists here and hides the footer contents while
            // keeping the row.
            switch (footerState) {
                case 0:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.GONE);

                    break;
                case 1:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.retryText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.GONE);

                    break;
                case 2:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.VISIBLE);

                    break;
                case 3:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryText.setVisibility(View.VISIBLE);
                    footerHolder.noMoreText.setVisibility(View.GONE);

                    break;
            }
            // Retry hands control back to the owner by sending what = 2 on the Handler.
            footerHolder.retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //重新加载
                    handler.sendEmptyMessage(2);
                }
            });

        } else if (holder instanceof SearchTopicViewHolder) {
            try {
                // The position is the list index, since the footer always follows the last result.
                final PaiSearchTopicEntity.DataEntity entry = topics.get(position);
                ((SearchTopicViewHolder) holder).titleView.setText("" + entry.getName());
                // A null count string falls back to the fixed text "Happy Christmas"; a non-null
                // one is shown as is.
                if(entry.getNum_str() != null){
                    ((SearchTopicViewHolder) holder).descriptionView.setText("" + entry.getNum_str());
                }else{
                    ((SearchTopicViewHolder) holder).descriptionView.setText("Happy Christmas");
                }
                GenericDraweeHierarchy hierarchy = ((SearchTopicViewHolder) holder).iconView.getHierarchy();
                Random random = new Random();
                // nextInt(7) yields 0 to 6, so the choice is among the first seven colors.
                int i = random.nextInt(7);
                hierarchy.setPlaceholderImage(colors[i]);
                ((SearchTopicViewHolder) holder).iconView.setImageURI(Uri.parse("" + entry.getIcon()));
                ((SearchTopicViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the tag id is passed here, as a string; no follow flag or row
                        // position is sent.
                        Intent intent = new Intent(context, PaiTagActivity.class);
                        intent.putExtra("tag_id", "" + entry.getId());
                        context.startActivity(intent);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * startIndex is one-based: startIndex 1 inserts at index 0, and after 20 results startIndex 21
     * inserts at index 20, just before the footer. Only the new range is announced.
     */
    public void addTopics(List<PaiSearchTopicEntity.DataEntity> newTopics, int startIndex) {
        topics.addAll(startIndex - 1, newTopics);
        notifyItemRangeInserted(startIndex - 1, newTopics.size());
    }

    /**
     * Empties the shared list and redraws all rows, leaving only the footer.
     */
    public void clearTopics() {
        topics.clear();
        notifyDataSetChanged();
    }

    // 只刷新底部的加载状态项
    public void notifyFooterStateChanged(int state) {
        this.footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Makes the same state change as notifyFooterStateChanged but redraws every row instead of
     * just the footer.
     */
    public void setFooterState(int footerState) {
        this.footerState = footerState;
        notifyDataSetChanged();
    }

    /**
     * Views of one result row, found once at holder creation.
     */
    static class SearchTopicViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        TextView titleView;
        TextView descriptionView;
        SimpleDraweeView iconView;

        public SearchTopicViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_description);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rel_item_topic);
        }
    }

    /**
     * Footer views from item_footer; onBindViewHolder sets which ones are visible for each
     * footerState.
     */
    static class SearchFooterViewHolder extends RecyclerView.ViewHolder {

        TextView noMoreText;
        TextView retryText;
        ProgressBar progressBar;
        LinearLayout footerLayout;

        public SearchFooterViewHolder(View itemView) {
            super(itemView);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);

        }
    }
}
