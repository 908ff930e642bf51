/*
 * Shows the parent boards as rows with a name and a selection marker, and reports each tap to a
 * Handler instead of handling it here. Rows are only appended by addData and removed all at once
 * by clear; clearItems and addItems do the same. Every change notifies the whole list, so all rows
 * are rebound and each click listener holds its current position.
 */
package com.pelmevex.app167925.activity.Forum.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.forum.ResultAllForumEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of parent boards. A tap sends message 0 (the screens' EVENT_CLICK_PARENT_FORUM) with
 * the row in arg1; the screen then marks the selection and refills this list.
 */
public class ParentForumAdapter extends RecyclerView.Adapter<ParentForumAdapter.ParentViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Receives the tap messages. It must be non-null, since the click listener sends to it without
     * a check.
     */
    private Handler handler;
    private List<ResultAllForumEntity.DataEntity.ForumsEntity> items = new ArrayList<>();

    public ParentForumAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends to the existing rows rather than replacing them, so a caller that refills the list
     * calls clear first. A null list adds nothing but still refreshes.
     */
    public void addData(List<ResultAllForumEntity.DataEntity.ForumsEntity> forums) {
        if (forums != null) {
            items.addAll(forums);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        clear();
    }

    public void addItems(List<ResultAllForumEntity.DataEntity.ForumsEntity> forums) {
        addData(forums);
    }

    @Override
    public ParentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ParentViewHolder(inflater.inflate(R.layout.item_parent_forum, parent, false));
    }

    @Override
    public void onBindViewHolder(ParentViewHolder holder, final int position) {
        ResultAllForumEntity.DataEntity.ForumsEntity forum = items.get(position);
        holder.tv_name.setText(forum.getName() == null ? "" : forum.getName());
        // The text's selected state and the marker follow the same flag. INVISIBLE rather than
        // GONE keeps the marker's space, so names stay aligned whether a row is selected or not.
        holder.tv_name.setSelected(forum.getIsSelected());
        holder.v_selected.setVisibility(forum.getIsSelected() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // what 0 identifies the tap and arg1 carries the row; for example, a tap on the
                // third row sends arg1 2.
                Message msg = new Message();
                msg.what = 0;
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ParentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        View v_selected;

        ParentViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_parent_forum_name);
            v_selected = itemView.findViewById(R.id.v_parent_forum_selected);
        }
    }
}
