/*
 * Fills item_my_reply rows and relies on FooterListAdapter for the footer. Each row shows my text,
 * the text of the post it answers and the time. A tap starts PaiDetailActivity with the item's id.
 * The footer and list methods at the end only forward to the base class under other names.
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
import com.pelmevex.app167925.activity.Pai.PaiDetailActivity;
import com.pelmevex.app167925.entity.my.ResultMyReplyPaiEntity;

import java.util.List;

/**
 * My replies to pai posts: what I wrote, under the text of the post it answers.
 */
public class PaiReplyAdapter extends FooterListAdapter<ResultMyReplyPaiEntity.MyReplyPaiData> {

    public PaiReplyAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected RecyclerView.ViewHolder createRowHolder(ViewGroup parent) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_my_reply, parent, false));
    }

    @Override
    protected void bindRow(RecyclerView.ViewHolder holder, final ResultMyReplyPaiEntity.MyReplyPaiData item) {
        // Content, answered text and time each fall back to empty text when null.
        View v = holder.itemView;
        ((TextView) v.findViewById(R.id.tv_content)).setText(item.getContent() == null ? "" : item.getContent());
        ((TextView) v.findViewById(R.id.tv_subject)).setText(item.getSide_content() == null ? "" : item.getSide_content());
        ((TextView) v.findViewById(R.id.tv_time)).setText(item.getDateline() == null ? "" : item.getDateline());
        // Set on every bind so that a recycled row opens the post of the item it now shows.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PaiDetailActivity.class);
                // Sends this item's getId as the id extra, as a String.
                intent.putExtra("id", "" + item.getId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Same value as getFooterState.
     */
    public int getFooterMode() {
        return getFooterState();
    }

    /**
     * Same as setFooterState, including the full refresh.
     */
    public void setFooterMode(int mode) {
        setFooterState(mode);
    }

    /**
     * Same as clear: empties the rows and keeps the footer.
     */
    public void clearPaiItems() {
        clear();
    }

    /**
     * Same as addData: appends and refreshes.
     */
    public void addPaiItems(List<ResultMyReplyPaiEntity.MyReplyPaiData> data) {
        addData(data);
    }
}
