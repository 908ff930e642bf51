/*
 * Lists a forum's pinned threads, showing at most limit titles plus a final expand/collapse row
 * when there are more than that. itemCount, expanded and limit are shared state. addTopped sets
 * them, expand and collapse change itemCount and the flag, and getItemViewType marks the last
 * position as the toggle row (type 0) only when the list is longer than limit. Tapping a title
 * opens PostActivity with its tid. Tapping the toggle row calls expand or collapse, and each of
 * these rebinds every row.
 */
package com.pelmevex.app167925.activity.Forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.PostActivity;
import com.pelmevex.app167925.entity.forum.ForumListActivityEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ForumTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<ForumListActivityEntity.DataEntity.Topped> topList;
    /**
     * The number of rows shown, kept apart from topList.size(). It stays 0 until addTopped runs.
     */
    private int itemCount = 0;
    private boolean expanded = false;
    /**
     * The number of titles shown while collapsed. It stays 0 until addTopped runs.
     */
    private int limit;

    public ForumTopAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        topList = new ArrayList<>();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View v = inflater.inflate(R.layout.item_forumlist_top_detail, parent, false);
            return new TopItemViewHolder(v);
        } else if (viewType == 0) {
            View v = inflater.inflate(R.layout.item_more_top_item, parent, false);
            return new TopMoreViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TopItemViewHolder) {
            final TopItemViewHolder itemViewHolder = (TopItemViewHolder) holder;
            itemViewHolder.titleText.setText("" + topList.get(position).getSubject());
            itemViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PostActivity.class);
                    // The tid is read from topList when the row is tapped, using the position the
                    // row was bound with.
                    intent.putExtra("tid", "" + topList.get(position).getTid());
                    context.startActivity(intent);
                }
            });

        } else if (holder instanceof TopMoreViewHolder) {
            TopMoreViewHolder moreHolder = (TopMoreViewHolder) holder;
            // The toggle row is only given a label, icon and click action when the list is longer
            // than limit.
            if (topList.size() > limit) {
                String prefix = "res://"+context.getPackageName()+"/";
                String icon = null;
                if (expanded) {
                    moreHolder.viewMoreText.setText(context.getString(R.string.plate_collapse));
                    icon = prefix + "2131493288";
                } else {
                    moreHolder.viewMoreText.setText(context.getString(R.string.plate_expand));
                    icon = prefix + "2131493310";
                }
                moreHolder.downIcon.setImageURI(Uri.parse(icon));
                moreHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (expanded) {
                            collapse();
                        } else {
                            expand();
                        }
                    }
                });
            } else {
                moreHolder.rootView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with limit 3 and 5 pinned threads: collapsed, the count is 4, so positions 0 to
        // 2 are titles and position 3 is the toggle. Expanded, the count is 6, so positions 0 to 4
        // are titles and position 5 is the toggle.
        if (topList.size() <= limit) {
            //就只显示全部，不存在收缩
            return 1;
        } else {
            //存在收缩
            if (position + 1 == getItemCount()) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    public void addTopped(List<ForumListActivityEntity.DataEntity.Topped> list, int limit) {
        // New entries are appended to topList rather than replacing it, so two calls accumulate
        // both lists, while limit takes the latest value.
        topList.addAll(list);
        this.limit = limit;
        // An empty list shows nothing. More than limit entries shows limit titles plus the toggle.
        // Otherwise every title is shown with no toggle.
        if (topList.size() == 0) {
            itemCount = 0;
        } else if (topList.size() > this.limit) {
            this.itemCount = this.limit + 1;
        } else {
            itemCount = topList.size();
        }
        notifyDataSetChanged();
    }

    public void expand() {
        // The +1 keeps the toggle row after all the titles so the list can be collapsed again.
        this.itemCount = topList.size() + 1;
        expanded = true;
        notifyDataSetChanged();
    }

    public void collapse() {
        itemCount = limit + 1;
        expanded = false;
        notifyDataSetChanged();
    }

    public class TopMoreViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView viewMoreText;
        SimpleDraweeView downIcon;

        public TopMoreViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            viewMoreText = (TextView) itemView.findViewById(R.id.tv_view_more);
            downIcon = (SimpleDraweeView) itemView.findViewById(R.id.img_down);
        }
    }

    public class TopItemViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView titleText;

        public TopItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.tv_top_title);
        }
    }
}
