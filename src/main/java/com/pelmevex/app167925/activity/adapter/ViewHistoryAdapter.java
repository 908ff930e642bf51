/*
 * Lists view-history records. Each row shows the item's text, its reply count and, when it has
 * one, its like count. A tap opens a PostActivity or a PaiDetailActivity depending on the record's
 * type. setData replaces the whole in-memory list. removeItem drops one row and deletes its
 * ActiveAndroid record. clearData deletes every record stored for the session's uid before
 * emptying the list.
 */
package com.pelmevex.app167925.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.PostActivity;
import com.pelmevex.app167925.activity.Pai.PaiDetailActivity;
import com.pelmevex.app167925.entity.ViewHistoryItemEntity;
import com.pelmevex.app167925.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * The locally kept view history: one row per item read, newest first. Removing a row also deletes
 * its stored record. Type 1 rows are forum threads, others pai posts.
 */
public class ViewHistoryAdapter extends RecyclerView.Adapter<ViewHistoryAdapter.HistoryViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter: setData copies entries into it, so later changes to the caller's list
     * do not change the rows.
     */
    private List<ViewHistoryItemEntity> items = new ArrayList<>();

    public ViewHistoryAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(inflater.inflate(R.layout.item_view_history, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        final ViewHistoryItemEntity item = items.get(position);
        holder.contentText.setText("" + item.getContent());
        // The reply count fills the placeholder of the view_history_replies string resource.
        holder.replyText.setText(context.getString(R.string.view_history_replies, item.getNum_replay()));
        // Threads are saved with num_like -1: they have no like count to show.
        if (item.getNum_like() >= 0) {
            holder.likeText.setVisibility(View.VISIBLE);
            holder.likeText.setText(context.getString(R.string.view_history_likes, item.getNum_like()));
        } else {
            // GONE rather than INVISIBLE, so a row without likes closes the space the count would
            // take. The VISIBLE branch above is needed because a recycled holder may have been
            // hidden.
            holder.likeText.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Type 1 sends side_id as the "tid" extra; any other type sends it as "id". Both
                // are sent as strings built by concatenation.
                if (item.getType() == 1) {
                    intent = new Intent(context, PostActivity.class);
                    intent.putExtra("tid", "" + item.getSide_id());
                } else {
                    intent = new Intent(context, PaiDetailActivity.class);
                    intent.putExtra("id", "" + item.getSide_id());
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces rather than appends, and an empty list leaves no rows. A full notifyDataSetChanged
     * is used because any row may differ.
     */
    public void setData(List<ViewHistoryItemEntity> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Deletes the row's record and the row. A position outside the list is ignored.
     */
    public void removeItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        // remove returns the dropped entity, so delete() removes its stored record in the same
        // step. notifyItemRemoved then animates just that row out. Later rows shift down by one:
        // removing position 2 of 5 leaves positions 0 to 3.
        items.remove(position).delete();
        notifyItemRemoved(position);
    }

    /**
     * Deletes the signed-in user's whole history.
     */
    public void clearData() {
        // The database delete matches on uid, so records of other users stay. Only after it runs
        // is the in-memory list emptied.
        new Delete().from(ViewHistoryItemEntity.class).where("uid=?", UserSession.getInstance().getUid()).execute();
        items.clear();
        notifyDataSetChanged();
    }

    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        TextView contentText, replyText, likeText;

        HistoryViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            replyText = (TextView) itemView.findViewById(R.id.tv_reply_num);
            likeText = (TextView) itemView.findViewById(R.id.tv_like_num);
        }
    }
}
