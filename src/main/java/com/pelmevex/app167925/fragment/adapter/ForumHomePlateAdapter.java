/*
 * Backs a RecyclerView of forum threads plus one trailing footer row. Threads grow through addData
 * and are emptied by clear, each with a full redraw, while setFooterState redraws only the last
 * row. Each thread row has three tap targets: the avatar opens the author's PersonHomeActivity,
 * the forum name opens ForumPlateActivity, and the rest of the row opens PostActivity. Each target
 * receives its id as a string extra.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.ForumPlateActivity;
import com.pelmevex.app167925.activity.Forum.PostActivity;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.entity.forum.ResultForumPlateEntity;
import com.pelmevex.app167925.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The threads of the forum tab's lists (hot, latest published, latest replied) with a footer row.
 * Footer states: 1 loading, 2 no more, 3 failed (a tap sends message 1 to the handler to reload),
 * 4 more to come.
 */
public class ForumHomePlateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_THREAD = 0;
    private static final int TYPE_FOOTER = 1;

    private Context context;
    private LayoutInflater inflater;
    private Handler handler;
    private List<ResultForumPlateEntity.DataEntity> items = new ArrayList<>();
    /**
     * Starts at 1, loading, so the progress bar shows before the first page arrives.
     */
    private int footerState = 1;

    public ForumHomePlateAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
    }

    public void clear() {
        // Empties the list, leaving the footer as the only row.
        items.clear();
        notifyDataSetChanged();
    }

    public void addData(List<ResultForumPlateEntity.DataEntity> list) {
        // A null page is ignored, but the list is still redrawn.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Shows the loading footer while the list reloads from its first page. */
    public void startRefresh() {
        // Only the footer changes; the threads stay until clear is called.
        setFooterState(1);
    }

    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the index equal to items.size(), the last of items.size() + 1 rows.
        return position == items.size() ? TYPE_FOOTER : TYPE_THREAD;
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
        return new ThreadViewHolder(inflater.inflate(R.layout.item_forum_48hot, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder h = (FooterViewHolder) holder;
            h.progressBar.setVisibility(footerState == 1 ? View.VISIBLE : View.GONE);
            h.noMoreText.setVisibility(footerState == 2 ? View.VISIBLE : View.GONE);
            // Codes outside 1 to 4 hide all four footer views.
            h.retryText.setVisibility(footerState == 3 ? View.VISIBLE : View.GONE);
            h.loadMoreText.setVisibility(footerState == 4 ? View.VISIBLE : View.GONE);
            h.retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The handler is called without a null check, so retry taps need a non-null
                    // handler from the constructor. Unlike the other lists, the footer state is
                    // not changed here.
                    handler.sendEmptyMessage(1);
                }
            });
            return;
        }
        ThreadViewHolder h = (ThreadViewHolder) holder;
        final ResultForumPlateEntity.DataEntity thread = items.get(position);
        // Appending an empty string turns a null icon URL into the text "null" rather than passing
        // null on.
        ImageUtils.loadImage(context, h.avatar, thread.getAuthoricon() + "");
        h.authorName.setText(thread.getAuthor() == null ? "" : thread.getAuthor());
        h.forumName.setText(thread.getForumname() == null ? "" : thread.getForumname());
        h.contentText.setText(thread.getSubject() == null ? "" : thread.getSubject());
        // A null image list counts as zero images, which hides the whole photo strip.
        int imgCount = thread.getImgs() == null ? 0 : thread.getImgs().size();
        h.photoLayout.setVisibility(imgCount == 0 ? View.GONE : View.VISIBLE);
        // Fills at most three slots. With 2 images, the first two slots load and the third becomes
        // INVISIBLE, which still takes its space in the layout. Images past the third are not
        // shown.
        SimpleDraweeView[] slots = {h.photoOne, h.photoTwo, h.photoThree};
        for (int i = 0; i < slots.length; i++) {
            if (i < imgCount) {
                slots[i].setVisibility(View.VISIBLE);
                ImageUtils.loadImage(context, slots[i], thread.getImgs().get(i).getAttachurl() + "");
            } else {
                slots[i].setVisibility(View.INVISIBLE);
            }
        }
        // Hits are passed as they are, while a null reply count becomes 0.
        h.lookNumText.setText(context.getString(R.string.forum_views_count, thread.getHits()));
        h.replyNumText.setText(context.getString(R.string.forum_replies_count, thread.getReplies() == null ? "0" : thread.getReplies()));
        h.timeText.setText(thread.getPostdate() == null ? "" : thread.getPostdate());
        // Listeners are set on every bind, so a recycled row opens the author, forum and thread it
        // now shows.
        h.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", thread.getAuthorid() + "");
                context.startActivity(intent);
            }
        });
        h.forumName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ForumPlateActivity.class);
                intent.putExtra(ForumPlateActivity.FID, thread.getFid() + "");
                intent.putExtra(ForumPlateActivity.FNAME, thread.getForumname() + "");
                context.startActivity(intent);
            }
        });
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PostActivity.class);
                intent.putExtra("tid", "" + thread.getTid());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Caches the thread row's views from item_forum_48hot, looked up once per created row.
     */
    static class ThreadViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView authorName;
        TextView forumName;
        TextView contentText;
        LinearLayout photoLayout;
        SimpleDraweeView photoOne;
        SimpleDraweeView photoTwo;
        SimpleDraweeView photoThree;
        TextView lookNumText;
        TextView replyNumText;
        TextView timeText;

        ThreadViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.sdv_head);
            authorName = (TextView) itemView.findViewById(R.id.tv_name);
            forumName = (TextView) itemView.findViewById(R.id.tv_forum);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            photoLayout = (LinearLayout) itemView.findViewById(R.id.ll_photo);
            photoOne = (SimpleDraweeView) itemView.findViewById(R.id.sdv_one);
            photoTwo = (SimpleDraweeView) itemView.findViewById(R.id.sdv_two);
            photoThree = (SimpleDraweeView) itemView.findViewById(R.id.sdv_three);
            lookNumText = (TextView) itemView.findViewById(R.id.tv_look_num);
            replyNumText = (TextView) itemView.findViewById(R.id.tv_reply_num);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Caches the footer's progress bar and three texts from item_footer.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView noMoreText;
        TextView retryText;
        TextView loadMoreText;

        FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
        }
    }
}
