/*
 * Backs a sticky-header RecyclerView that lists the user's created topics, then their followed
 * topics, then one footer row. Each entry's type picks both its row layout (type 1 uses the
 * created layout, any other type the followed layout) and its header id. Adjacent rows with equal
 * ids therefore fall under one sticky header titled for created or followed topics, while the
 * footer position gets its own id and a hidden header. Tapping a row opens PaiTagActivity with the
 * topic's id and name, and followed rows also pass a flag and their position. The footer's
 * displayType works as in the other feed adapters: 1 shows the spinner, 2 shows no more, 3 shows
 * retry, and retry sends message 1 to the Handler.
 */
package com.pelmevex.app167925.activity.Pai.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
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
import com.pelmevex.app167925.entity.pai.PaiMyTopicActivityEntity;
import com.pelmevex.app167925.entity.pai.PaiMyTopicActivity_AdapterEntity;
import com.pelmevex.app167925.util.ResourceUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

/**
 * Describe:我的话题的适配器
 */

public class MyTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter {

    /**
     * Changed through setDisplayType, which rebinds only the footer.
     */
    private int displayType = 1;  // footerview的的显示状态 1为显示进度条，2为显示没有更多，3为显示重试
    private Context context;
    private LayoutInflater inflater;
    private Handler handler;
    /**
     * The caller's list, mutated in place by clear, addTopics and removeItem.
     */
    private List<PaiMyTopicActivity_AdapterEntity> topics;


    public MyTopicAdapter(Context context, List<PaiMyTopicActivity_AdapterEntity> topics, Handler handler) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.handler = handler;
        this.topics = topics;
    }

    @Override
    public long getHeaderId(int position) {
        try {
            // Used for an empty or null list, where only the footer exists, and also when an
            // exception is caught.
            int headId = 2;
            if (topics != null && !topics.isEmpty() && position < topics.size())
                headId = topics.get(position).getType();
            if (topics != null && !topics.isEmpty() && position == topics.size())
                headId = 1000;
            return headId;
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        // Inflates the header with the parent's own context.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pai_mytopic_head, viewGroup, false);
        return new HeadViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        HeadViewHolder holder = (HeadViewHolder) viewHolder;
        // Type 1 gets the created title and type 2 the followed title, each built from the
        // topic_name string resource. Any other type hides the whole header.
        if (topics != null && !topics.isEmpty() && i < topics.size())
            switch (topics.get(i).getType()) {
                case 1:
                    holder.rootLayout.setVisibility(View.VISIBLE);
                    holder.headerLayout.setVisibility(View.VISIBLE);
                    holder.title.setText("我创建的" + ResourceUtils.getString(R.string.topic_name));
                    break;
                case 2:
                    holder.rootLayout.setVisibility(View.VISIBLE);
                    holder.headerLayout.setVisibility(View.VISIBLE);
                    holder.title.setText("我关注的" + ResourceUtils.getString(R.string.topic_name));
                    break;
                default:
                    holder.rootLayout.setVisibility(View.GONE);
                    break;
            }
        // The footer position hides the root, title and inner header layout.
        if (topics != null && !topics.isEmpty() && i == topics.size()) {
            holder.rootLayout.setVisibility(View.GONE);
            holder.title.setVisibility(View.GONE);
            holder.headerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer, so the count is at least one.
        return topics.size() + 1;
    }

    public void clear() {
        topics.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer (type 2). An entity of type 1 maps to view type 0 and
        // anything else to view type 1.
        if (position + 1 == getItemCount()) {
            return 2;
        } else {
            if (topics.get(position).getType() == 1) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Appends created topics before followed topics and skips null or empty lists. This order is
     * what groups each kind under its header. A full refresh follows.
     */
    public void addTopics(List<PaiMyTopicActivityEntity.DataEntity.MyCreatedTopicsEntity> myCreatedTopics, List<PaiMyTopicActivityEntity.DataEntity.MyFollowedTopicsEntity> myFollowedTopics, int position) {
        if (myCreatedTopics != null && !myCreatedTopics.isEmpty())
            topics.addAll(myCreatedTopics);
        if (myFollowedTopics != null && !myFollowedTopics.isEmpty())
            topics.addAll(myFollowedTopics);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // 0 inflates the created-topic row, 1 the followed-topic row, and anything else the
        // footer.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_pai_mytopic_my, parent, false);
            return new MyViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_pai_mytopic_follow, parent, false);
            return new FollowViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            final PaiMyTopicActivity_AdapterEntity topic = topics.get(position);
            // Prefixing "" turns a null field into the text "null" rather than passing null on.
            myViewHolder.icon.setImageURI(Uri.parse("" + topic.getIcon()));
            myViewHolder.description.setText("" + topic.getNum_str());
            myViewHolder.name.setText("" + topic.getName());
            myViewHolder.topicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PaiTagActivity.class);
                    // The id travels as a String extra, not a number.
                    intent.putExtra("tag_id", "" + topic.getId());
                    intent.putExtra("tag_name", "" + topic.getName());
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof FollowViewHolder) {
            FollowViewHolder followViewHolder = (FollowViewHolder) holder;
            final PaiMyTopicActivity_AdapterEntity topic = topics.get(position);
            followViewHolder.icon.setImageURI(Uri.parse("" + topic.getIcon()));
            followViewHolder.description.setText("" + topic.getNum_str());
            followViewHolder.name.setText("" + topic.getName());
            followViewHolder.topicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PaiTagActivity.class);
                    intent.putExtra("tag_id", "" + topic.getId());
                    intent.putExtra("tag_name", "" + topic.getName());
                    // Only followed rows add the flag 1 and the bound adapter position, under
                    // these exact key spellings.
                    intent.putExtra("pai_follow_topic", 1);
                    intent.putExtra("pai_follo_topic_item_position", position);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // A value other than 1, 2 or 3 leaves the footer views as they were.
            switch (displayType) {
                case 1:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.againText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.againText.setVisibility(View.VISIBLE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    break;
            }
            // The listener is set again on every bind, so the latest handler is always the one
            // used.
            footerViewHolder.againText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    public void removeItem(int position) {
        topics.remove(position);
        // A full refresh rebinds every row and header instead of just shifting the rows.
        notifyDataSetChanged();
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
        // The footer is always the last position.
        notifyItemChanged(getItemCount() - 1);
    }


    /**
     * Holds the header views toggled in onBindHeaderViewHolder.
     */
    static class HeadViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout rootLayout;
        LinearLayout headerLayout;

        public HeadViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_head);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root);
            headerLayout = (LinearLayout) itemView.findViewById(R.id.ll_header);
        }
    }

    /**
     * View lookups for the item_pai_mytopic_my layout.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView name;
        TextView description;
        RelativeLayout topicLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            description = (TextView) itemView.findViewById(R.id.tv_description);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            topicLayout = (RelativeLayout) itemView.findViewById(R.id.rel_item_topic);
        }
    }

    /**
     * View lookups for the item_pai_mytopic_follow layout, using the same ids as the created-topic
     * row.
     */
    static class FollowViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView name;
        TextView description;
        RelativeLayout topicLayout;

        public FollowViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            description = (TextView) itemView.findViewById(R.id.tv_description);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
            topicLayout = (RelativeLayout) itemView.findViewById(R.id.rel_item_topic);
        }
    }

    /**
     * View lookups for the item_footer layout, whose three views displayType switches between.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView noMoreText;
        TextView againText;
        ProgressBar progressBar;
        LinearLayout footerLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            againText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }
}
