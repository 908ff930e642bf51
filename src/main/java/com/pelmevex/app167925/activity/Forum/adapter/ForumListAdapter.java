/*
 * Lays out a board's thread list: an optional row holding the topped threads, then one row per
 * entry of the caller's items list, then a footer that is always last. The first uploadCount
 * entries of items are this user's unsent threads, which addUploadItems replaces as a block;
 * addData appends loaded threads after them. An unsent row shows a sending or failed label. A
 * failed row also offers retry, which restarts UpLoadService, and delete, which removes its
 * database record and the row. The footer's retry text switches the footer to loading and sends
 * message 1 to the handler, so its owner can load again.
 */
package com.pelmevex.app167925.activity.Forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.PostActivity;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.entity.forum.ForumListActivityEntity;
import com.pelmevex.app167925.entity.forum.Forum_PublishEntity;
import com.pelmevex.app167925.service.UpLoadService;
import com.pelmevex.app167925.util.ImageUtils;

import java.util.List;

/**
 * A board's thread list: one row with the topped threads (when there are any), the threads of this
 * user that are being sent or failed to send (state 1 sending, 2 failed, 0 sent), the threads, and
 * a footer whose retry sends message 1 to the handler.
 */
public class ForumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType. onCreateViewHolder maps anything other than 0
     * or 1 to the footer layout.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_THREAD = 1;
    private static final int TYPE_FOOTER = 2;

    private Context context;
    private LayoutInflater inflater;
    /** The caller's list: upload items first, then the threads. */
    private List<ForumListActivityEntity.DataEntity.ThreadEntity> items;
    private Handler handler;
    private int listType;
    private List<ForumListActivityEntity.DataEntity.Topped> topped;
    /**
     * Handed to the nested top adapter together with the topped list on every bind of the top row.
     */
    private int topLimit;
    /**
     * The number of entries at the front of items that are upload rows. addUploadItems removes
     * that many before inserting new ones, and each delete lowers it by one.
     */
    private int uploadCount = 0;
    // 1: loading, 2: no more data, 3: retry
    private int footerState = 1;
    /**
     * Receives the items index of an upload row after its delete button has removed it.
     */
    private ItemRemovedListener itemRemovedListener;

    public interface ItemRemovedListener {
        void onItemRemoved(int position);
    }

    public ForumListAdapter(Context context, List<ForumListActivityEntity.DataEntity.ThreadEntity> items, Handler handler, int listType) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.handler = handler;
        this.listType = listType;
    }

    public void setItemRemovedListener(ItemRemovedListener listener) {
        this.itemRemovedListener = listener;
    }

    /**
     * Also empties the caller's list, because items is the same object. With topped gone and
     * uploadCount at 0, only the footer row remains.
     */
    public void clearData() {
        items.clear();
        uploadCount = 0;
        topped = null;
        notifyDataSetChanged();
    }

    /** Shows the topped threads in one row at the top; returns how many rows that takes (0 or 1). */
    public int loadTopped(List<ForumListActivityEntity.DataEntity.Topped> topped, int topLimit) {
        // Holds the topped list by reference; the nested adapter receives it on the next bind of
        // row 0. A null or empty list removes the top row.
        this.topped = topped;
        this.topLimit = topLimit;
        notifyDataSetChanged();
        return topCount();
    }

    /** Puts the user's unsent threads before the loaded ones, replacing the earlier unsent rows. */
    public void addUploadItems(List<ForumListActivityEntity.DataEntity.ThreadEntity> uploads) {
        // Removes the previous block of upload rows first. Example: uploadCount 2, items [u1, u2,
        // t1, t2] and uploads [v1] give [t1, t2], then [v1, t1, t2] with uploadCount 1. The
        // isEmpty check stops remove(0) from throwing when fewer rows remain than uploadCount.
        // uploads must not be null, since addAll and size are called on it.
        for (int i = 0; i < uploadCount && !items.isEmpty(); i++) {
            items.remove(0);
        }
        items.addAll(0, uploads);
        uploadCount = uploads.size();
        notifyDataSetChanged();
    }

    /**
     * Appends a page of threads after the existing items; a null page only redraws.
     */
    public void addData(List<ForumListActivityEntity.DataEntity.ThreadEntity> threads) {
        if (threads != null) {
            items.addAll(threads);
        }
        notifyDataSetChanged();
    }

    /**
     * Takes an index into items, not an adapter position. Callers must subtract the top row
     * themselves when it is shown.
     */
    public ForumListActivityEntity.DataEntity.ThreadEntity getItem(int position) {
        return items.get(position);
    }

    /**
     * Redraws the footer alone. State 1 shows the progress bar, 2 the no-more text and 3 the retry
     * text; any other value hides all three.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * The topped threads share a single row however many there are, and take no row when the list
     * is null or empty.
     */
    private int topCount() {
        return topped != null && !topped.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first, so the last position is the footer even when there are no items and no
        // top row.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return position < topCount() ? TYPE_TOP : TYPE_THREAD;
    }

    @Override
    public int getItemCount() {
        // The + 1 is the footer row.
        return topCount() + items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TOP:
                return new TopViewHolder(inflater.inflate(R.layout.item_forumlist_top, parent, false));
            case TYPE_THREAD:
                return new ThreadViewHolder(inflater.inflate(R.layout.item_forumlist_thread, parent, false));
            default:
                return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TopViewHolder) {
            ((TopViewHolder) holder).adapter.addTopped(topped, topLimit);
        } else if (holder instanceof ThreadViewHolder) {
            // Thread rows follow the optional top row, so the item index is the position minus
            // topCount(). With a top row, position 3 binds items[2].
            bindThread((ThreadViewHolder) holder, position - topCount());
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder h = (FooterViewHolder) holder;
            h.progressBar.setVisibility(footerState == 1 ? View.VISIBLE : View.GONE);
            h.noMoreText.setVisibility(footerState == 2 ? View.VISIBLE : View.GONE);
            h.retryText.setVisibility(footerState == 3 ? View.VISIBLE : View.GONE);
            // Tapping retry shows the loading state at once, then message 1 asks the handler's
            // owner to load again. The listener is set again on every footer bind.
            h.retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setFooterState(1);
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    /**
     * Fills a thread row from items[index] and sets all its listeners. The index is fixed at bind
     * time; every change to items in this class calls notifyDataSetChanged, so the rows are
     * rebound with fresh indexes.
     */
    private void bindThread(ThreadViewHolder h, final int index) {
        final ForumListActivityEntity.DataEntity.ThreadEntity thread = items.get(index);
        ImageUtils.loadImage(context, h.avatar, thread.getIcon() + "");
        h.author.setText(thread.getAuthor() == null ? "" : thread.getAuthor());
        h.subject.setText(thread.getSubject() == null ? "" : thread.getSubject());
        h.time.setText(thread.getPostdate() == null ? "" : thread.getPostdate());
        h.counts.setText(context.getString(R.string.forum_thread_counts, thread.getHits(), thread.getReplies() == null ? "0" : thread.getReplies()));
        List<ForumListActivityEntity.DataEntity.ThreadEntity.ImgsEntity> imgs = thread.getImgs();
        // Up to three pictures are shown, and pictures beyond the third are ignored. Empty slots
        // are INVISIBLE so they keep their space, and a thread with no pictures hides the whole
        // picture row.
        int imgCount = imgs == null ? 0 : imgs.size();
        h.photos.setVisibility(imgCount == 0 ? View.GONE : View.VISIBLE);
        SimpleDraweeView[] slots = {h.photoOne, h.photoTwo, h.photoThree};
        for (int i = 0; i < slots.length; i++) {
            if (i < imgCount) {
                slots[i].setVisibility(View.VISIBLE);
                ImageUtils.loadImage(context, slots[i], imgs.get(i).getAttachurl() + "");
            } else {
                slots[i].setVisibility(View.INVISIBLE);
            }
        }
        h.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", thread.getAuthorid() + "");
                context.startActivity(intent);
            }
        });
        // A row counts as unsent when it has a local database id and a state other than 0.
        // Example: state 1 shows the sending label with no actions, and state 2 shows the failed
        // label with retry and delete.
        boolean unsent = thread.getUploadItemDBId() != null && thread.getState() != 0;
        h.uploadState.setVisibility(unsent ? View.VISIBLE : View.GONE);
        h.uploadActions.setVisibility(unsent && thread.getState() == 2 ? View.VISIBLE : View.GONE);
        if (unsent) {
            // Any unsent state other than 1 gets the failed label.
            h.uploadState.setText(thread.getState() == 1 ? R.string.forum_upload_sending : R.string.forum_upload_failed);
            // Retry marks the row as sending and redraws at once. It then starts UpLoadService
            // with request type 2, the database id and this row's items index.
            h.retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    thread.setState(1);
                    notifyDataSetChanged();
                    Intent intent = new Intent(context, UpLoadService.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("upload_entity_id", thread.getUploadItemDBId());
                    intent.putExtra("publish_item_sending_index", index);
                    context.startService(intent);
                }
            });
            // Delete removes the matching Forum_PublishEntity record from the local database, then
            // the list row, and lowers uploadCount so the next addUploadItems removes the right
            // number of front rows. The listener gets the items index, not the adapter position.
            h.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Delete().from(Forum_PublishEntity.class).where("Id = ?", thread.getUploadItemDBId()).execute();
                    items.remove(index);
                    uploadCount--;
                    notifyDataSetChanged();
                    if (itemRemovedListener != null) {
                        itemRemovedListener.onItemRemoved(index);
                    }
                }
            });
        }
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A thread whose tid is 0 does not open; any other tid is passed to PostActivity
                // as a string.
                if (thread.getTid() == 0) {
                    return;
                }
                Intent intent = new Intent(context, PostActivity.class);
                intent.putExtra("tid", "" + thread.getTid());
                context.startActivity(intent);
            }
        });
    }

    static class TopViewHolder extends RecyclerView.ViewHolder {
        ForumTopAdapter adapter;

        /**
         * Builds the nested vertical list once per holder, with nested scrolling turned off so the
         * inner list does not scroll together with the outer list.
         */
        TopViewHolder(View itemView) {
            super(itemView);
            RecyclerView list = (RecyclerView) itemView.findViewById(R.id.rv_forumlist_top);
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            list.setNestedScrollingEnabled(false);
            adapter = new ForumTopAdapter(itemView.getContext());
            list.setAdapter(adapter);
        }
    }

    static class ThreadViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView author;
        TextView subject;
        TextView time;
        TextView counts;
        LinearLayout photos;
        SimpleDraweeView photoOne;
        SimpleDraweeView photoTwo;
        SimpleDraweeView photoThree;
        TextView uploadState;
        LinearLayout uploadActions;
        TextView retry;
        TextView delete;

        ThreadViewHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.sdv_thread_avatar);
            author = (TextView) itemView.findViewById(R.id.tv_thread_author);
            subject = (TextView) itemView.findViewById(R.id.tv_thread_subject);
            time = (TextView) itemView.findViewById(R.id.tv_thread_time);
            counts = (TextView) itemView.findViewById(R.id.tv_thread_counts);
            photos = (LinearLayout) itemView.findViewById(R.id.ll_thread_photos);
            photoOne = (SimpleDraweeView) itemView.findViewById(R.id.sdv_thread_photo_one);
            photoTwo = (SimpleDraweeView) itemView.findViewById(R.id.sdv_thread_photo_two);
            photoThree = (SimpleDraweeView) itemView.findViewById(R.id.sdv_thread_photo_three);
            uploadState = (TextView) itemView.findViewById(R.id.tv_thread_upload_state);
            uploadActions = (LinearLayout) itemView.findViewById(R.id.ll_thread_upload_actions);
            retry = (TextView) itemView.findViewById(R.id.tv_thread_upload_retry);
            delete = (TextView) itemView.findViewById(R.id.tv_thread_upload_delete);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView noMoreText;
        TextView retryText;

        FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
        }
    }
}
