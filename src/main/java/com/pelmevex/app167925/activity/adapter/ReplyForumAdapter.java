/*
 * Binds forum replies into the rows of a list whose footer is managed by FooterListAdapter. This
 * class supplies only the row holder (createRowHolder) and the row binding (bindRow). Each row
 * shows the reply text, the thread subject and the time, and a tap opens that thread in
 * PostActivity by its tid. setFooterMode, clearItems and addItems only forward to the base's own
 * methods.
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

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.PostActivity;
import com.pelmevex.app167925.entity.my.ResultMyForumEntity;

import java.util.List;

/**
 * My replies in the forum: what I wrote, under the subject of the thread it answers.
 */
public class ReplyForumAdapter extends FooterListAdapter<ResultMyForumEntity.MyForumData> {

    public ReplyForumAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected RecyclerView.ViewHolder createRowHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView, not the inflater, adds the row to its
        // parent.
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_my_reply, parent, false));
    }

    @Override
    protected void bindRow(RecyclerView.ViewHolder holder, final ResultMyForumEntity.MyForumData item) {
        // A null content or dateline becomes empty text. The subject goes through string
        // concatenation, so a null subject shows as the four letters "null".
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.tv_content)).setText(item.getContent() == null ? "" : item.getContent());
        ((TextView) v.findViewById(R.id.tv_subject)).setText("" + item.getSubject());
        ((TextView) v.findViewById(R.id.tv_time)).setText(item.getDateline() == null ? "" : item.getDateline());
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PostActivity.class);
                // Concatenation turns the tid into a String extra, whatever type getTid returns,
                // and the extra is stored under the key "tid".
                intent.putExtra("tid", "" + item.getTid());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Public pass-through to the base's setFooterState, so callers outside the adapter can switch
     * the footer.
     */
    public void setFooterMode(int mode) {
        setFooterState(mode);
    }

    /**
     * Forwards to the base's clear; rows added after it start a fresh list.
     */
    public void clearItems() {
        clear();
    }

    /**
     * Appends the given page through the base's addData. It does not replace the rows already
     * shown.
     */
    public void addItems(List<ResultMyForumEntity.MyForumData> data) {
        addData(data);
    }
}
