/*
 * Shows a paged list of hot forum threads followed by one footer row that reports the loading
 * state. getItemCount adds one slot for that footer, and getItemViewType gives the last position
 * type 1 and every other position type 0; onCreateViewHolder uses that type to pick the thread or
 * footer layout. The owner fills the list with appendItems or clearItems and drives the footer
 * with setFooterState, which rebinds only the last row. Tapping the retry text sends message 1 to
 * the Handler passed in. Tapping an avatar opens the author's profile, and tapping a forum name
 * opens that forum plate.
 */
package com.pelmevex.app167925.activity.Forum.adapter;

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

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.ForumPlateActivity;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.entity.forum.Forum_48HotActivityEntity;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.TextUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class Forum48HotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The constructor stores the caller's list by reference, so clearItems and appendItems also
     * change the list the caller holds.
     */
    private List<Forum_48HotActivityEntity.DataEntity> items;
    /**
     * Receives message 1 whenever the footer's retry text is tapped.
     */
    private Handler handler;
    // 1: loading, 2: no more data, 3: retry
    private int footerState = 1;


    public Forum48HotAdapter(Context context, List<Forum_48HotActivityEntity.DataEntity> items, Handler handler) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still gives one row: the footer at
        // position 0.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer. With 5 items getItemCount is 6, position 5 gets
        // type 1 and positions 0 to 4 get type 0.
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Inside this method, items is the new batch (the parameter) and this.items is the shared
     * list. The reported range starts at positionStart - 1 and is as long as the batch.
     */
    public void appendItems(List<Forum_48HotActivityEntity.DataEntity> items, int positionStart) {
        this.items.addAll(items);
        notifyItemRangeInserted(positionStart - 1, items.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = inflater.inflate(R.layout.item_forum_48hot, parent, false);
            return new ThreadViewHolder(v);
        } else {
            View v = inflater.inflate(R.layout.item_footer, parent, false);
            return new FooterViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ThreadViewHolder) {
            // Any exception while binding a thread is printed and swallowed. A malformed entity
            // then leaves its row partly bound instead of ending the list.
            try {
                ThreadViewHolder threadViewHolder = (ThreadViewHolder) holder;
                final Forum_48HotActivityEntity.DataEntity entity = items.get(position);

                // Appending "" turns each field into a String, and a null field shows as the text
                // "null".
                ImageUtils.loadImage(context, threadViewHolder.avatar, entity.getAuthoricon() + "");
                threadViewHolder.authorName.setText(entity.getAuthor() + "");
                // Listeners are set again on every bind so that a recycled holder acts on the
                // entity it now shows, which is captured as final.
                threadViewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        // The author id goes out as a String extra under "uid".
                        intent.putExtra("uid", entity.getAuthorid() + "");
                        context.startActivity(intent);
                    }
                });

                threadViewHolder.forumName.setText(entity.getForumname() + "");
                threadViewHolder.forumName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ForumPlateActivity.class);
                        // The forum id and name go out as String extras under "fid" and "FNAME".
                        intent.putExtra("fid", entity.getFid() + "");
                        intent.putExtra("FNAME", entity.getForumname() + "");
                        context.startActivity(intent);
                    }
                });

                threadViewHolder.contentText.setText(TextUtil.formatContent(context, threadViewHolder.contentText, entity.getSubject() + ""));

                // If getImgs() returns null or throws, imgCount stays 0 and the photo row is
                // hidden.
                int imgCount = 0;
                try {
                    imgCount = entity.getImgs().size();
                } catch (Exception e) {

                }
                // Two images show the first two slots and make the third INVISIBLE. Four or more
                // fall to default, which shows only the first three images.
                switch (imgCount) {
                    case 0:
                        threadViewHolder.photoLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        threadViewHolder.photoLayout.setVisibility(View.VISIBLE);
                        threadViewHolder.photoOne.setVisibility(View.VISIBLE);
                        // INVISIBLE keeps the empty slots' space in the layout, whereas GONE would
                        // remove it.
                        threadViewHolder.photoTwo.setVisibility(View.INVISIBLE);
                        threadViewHolder.photoThree.setVisibility(View.INVISIBLE);

                        ImageUtils.loadImage(context, threadViewHolder.photoOne, entity.getImgs().get(0).getAttachurl());
                        break;
                    case 2:
                        threadViewHolder.photoLayout.setVisibility(View.VISIBLE);
                        threadViewHolder.photoOne.setVisibility(View.VISIBLE);
                        threadViewHolder.photoTwo.setVisibility(View.VISIBLE);
                        threadViewHolder.photoThree.setVisibility(View.INVISIBLE);

                        ImageUtils.loadImage(context, threadViewHolder.photoOne, entity.getImgs().get(0).getAttachurl());
                        ImageUtils.loadImage(context, threadViewHolder.photoTwo, entity.getImgs().get(1).getAttachurl());
                        break;
                    default:
                        threadViewHolder.photoLayout.setVisibility(View.VISIBLE);
                        threadViewHolder.photoOne.setVisibility(View.VISIBLE);
                        threadViewHolder.photoTwo.setVisibility(View.VISIBLE);
                        threadViewHolder.photoThree.setVisibility(View.VISIBLE);

                        ImageUtils.loadImage(context, threadViewHolder.photoOne, entity.getImgs().get(0).getAttachurl());
                        ImageUtils.loadImage(context, threadViewHolder.photoTwo, entity.getImgs().get(1).getAttachurl());
                        ImageUtils.loadImage(context, threadViewHolder.photoThree, entity.getImgs().get(2).getAttachurl());
                        break;
                }

                // The view and reply counts are shown as numbers with fixed Chinese suffix labels
                // appended.
                threadViewHolder.lookNumText.setText(entity.getHits() + "人浏览");
                threadViewHolder.replyNumText.setText(entity.getReplies() + "人更贴");
                threadViewHolder.timeText.setText(entity.getPostdate() + "");

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Each known state shows exactly one of the progress bar, the no-more text or the
            // retry text. Any other value leaves the visibilities as the recycled view had them.
            switch (footerState) {
                case 1:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.retryText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.retryText.setVisibility(View.GONE);
                    footerViewHolder.noMoreText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.retryText.setVisibility(View.VISIBLE);
                    footerViewHolder.noMoreText.setVisibility(View.GONE);
                    break;
            }

            // The listener is set in every state, but the retry text can only be tapped in state
            // 3, when it is visible.
            footerViewHolder.retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    /**
     * The new state is stored, then the footer, the last position, is bound again.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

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

        public ThreadViewHolder(View itemView) {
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

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView noMoreText;
        TextView retryText;
        ProgressBar progressBar;
        LinearLayout footerLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }
}
