/*
 * Shows collected posts with a footer, and lets the screen page, clear, delete and re-state the
 * footer. The last position is always the footer, and positions before it map to items. Tapping a
 * row opens the thread screen for source 0 and the pai detail screen otherwise, passing the tid.
 * deleteItem asks the server first and removes the row only in the callback, where it looks the
 * entry up again with indexOf because the list may have changed meanwhile.
 */
package com.pelmevex.app167925.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.PostActivity;
import com.pelmevex.app167925.activity.Pai.PaiDetailActivity;
import com.pelmevex.app167925.api.PostApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.collection.CollectionEntity;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * My collections: source 0 rows are forum threads, source 1 rows pai posts, then one footer.
 * Footer state 10 idle, 11 loading, 12 no more, 13 retry (sends MyCollectionActivity.TRYAGAIN).
 */
public class CollectionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0, TYPE_FOOTER = 1;
    private Context context;
    private Handler handler;
    private List<CollectionEntity.DataEntity> items = new ArrayList<>();
    /**
     * One request object is reused for every delete.
     */
    private PostApi<SimpleReplyEntity> deleteRequest = new PostApi<>();
    /**
     * This starting code is used until setFooterState is first called.
     */
    private int footerState = 11;

    public CollectionListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public int getItemViewType(int position) {
        // With n items, position n is the footer; an empty list has only the footer, at position
        // 0.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            // The shared handler goes only to the footer holder; the item rows never use it.
            return new ListFooterHolder(parent, handler);
        }
        return new CollectionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ListFooterHolder) {
            // Maps this adapter's codes onto the footer holder's own constants, with any unknown
            // code falling to IDLE. Example: 12 becomes NO_MORE.
            int state = footerState == 11 ? ListFooterHolder.LOADING : footerState == 12 ? ListFooterHolder.NO_MORE
                    : footerState == 13 ? ListFooterHolder.RETRY : ListFooterHolder.IDLE;
            ((ListFooterHolder) holder).bind(state);
            return;
        }
        final CollectionEntity.DataEntity item = items.get(position);
        CollectionViewHolder h = (CollectionViewHolder) holder;
        // Concatenating with "" turns the subject and the reply count into text whatever their
        // type.
        h.subjectText.setText("" + item.getSubject());
        h.authorText.setText(StringUtils.isEmpty(item.getAuthor()) ? "" : item.getAuthor());
        h.timeText.setText(StringUtils.isEmpty(item.getDateline()) ? "" : item.getDateline());
        h.replyText.setText("" + item.getReplies());
        // The picture is hidden when its URL is empty and made visible again otherwise, because a
        // recycled row may carry the previous row's state.
        if (StringUtils.isEmpty(item.getPic())) {
            h.picImage.setVisibility(View.GONE);
        } else {
            h.picImage.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(context, h.picImage, item.getPic());
        }
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Source 0 opens PostActivity with the tid under "tid"; any other source opens
                // PaiDetailActivity with the same tid under "id".
                if (item.getSource() == 0) {
                    intent = new Intent(context, PostActivity.class);
                    intent.putExtra("tid", "" + item.getTid());
                } else {
                    intent = new Intent(context, PaiDetailActivity.class);
                    intent.putExtra("id", "" + item.getTid());
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size() + 1;
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer is always the last position, so only that row is rebound with the new state.
        notifyItemChanged(getItemCount() - 1);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Inserts the rows at position (clamped to the rows' end, before the footer).
     */
    public void addData(List<CollectionEntity.DataEntity> data, int position) {
        // Example: with 5 rows, position 8 becomes 5 (appended just before the footer) and -2
        // becomes 0.
        int at = Math.min(Math.max(position, 0), items.size());
        items.addAll(at, data);
        notifyDataSetChanged();
    }

    /**
     * Asks the server to drop the collection; the row goes once it answers ret 0.
     */
    public void deleteItem(int position) {
        // Out-of-range positions, the footer's included, are ignored.
        if (position < 0 || position >= items.size()) {
            return;
        }
        final CollectionEntity.DataEntity item = items.get(position);
        deleteRequest.deleteCollection(item.getTid(), item.getSource(), new ApiCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity response) {
                super.onSuccess(response);
                if (response.getRet() == 0) {
                    // The entry is found again on reply because rows may have been added or
                    // removed while the request was out. If it is gone, nothing happens.
                    int index = items.indexOf(item);
                    if (index >= 0) {
                        items.remove(index);
                        notifyItemRemoved(index);
                    }
                } else {
                    // Any non-zero ret leaves the row in place and shows the server's text in a
                    // short toast.
                    Toast.makeText(context, "" + response.getText(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    static class CollectionViewHolder extends RecyclerView.ViewHolder {
        TextView subjectText, authorText, timeText, replyText;
        SimpleDraweeView picImage;

        CollectionViewHolder(View itemView) {
            super(itemView);
            subjectText = (TextView) itemView.findViewById(R.id.tv_subject);
            authorText = (TextView) itemView.findViewById(R.id.tv_author);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            replyText = (TextView) itemView.findViewById(R.id.tv_reply_num);
            picImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_pic);
        }
    }
}
