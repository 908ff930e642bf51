/*
 * Fills item_tip_message rows about forum threads and relies on FooterListAdapter for the footer.
 * Each row shows the sender's avatar, name, message, time and the text it refers to. A tap starts
 * PostActivity with the target id as the tid extra, and getMessageItem gives the owner the first
 * loaded message.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.PostActivity;
import com.pelmevex.app167925.entity.my.ResultTipMessageEntity;
import com.pelmevex.app167925.util.ImageUtils;

/**
 * Messages about my forum threads (who answered, what they wrote, on which one), newest first; a tap
 * opens the one the message is about.
 */
public class MessageListAdapter extends FooterListAdapter<ResultTipMessageEntity.TipMessageData> {

    public MessageListAdapter(Context context, Handler handler) {
        super(context, handler);
    }

    @Override
    protected RecyclerView.ViewHolder createRowHolder(ViewGroup parent) {
        // Uses the same row layout as PaiMessageAdapter; only the screen a tap opens differs.
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_tip_message, parent, false));
    }

    @Override
    protected void bindRow(RecyclerView.ViewHolder holder, final ResultTipMessageEntity.TipMessageData item) {
        View v = holder.itemView;
        // The face value becomes text by concatenation before it is handed to ImageUtils.
        ImageUtils.loadImage(context, (SimpleDraweeView) v.findViewById(R.id.img_head), "" + item.getFace());
        ((TextView) v.findViewById(R.id.tv_name)).setText("" + item.getUsername());
        ((TextView) v.findViewById(R.id.tv_content)).setText(item.getContent() == null ? "" : item.getContent());
        ((TextView) v.findViewById(R.id.tv_time)).setText(item.getDateline() == null ? "" : item.getDateline());
        ((TextView) v.findViewById(R.id.tv_target)).setText(item.getTarget_content() == null ? "" : item.getTarget_content());
        // Set on every bind so that a recycled row opens its current item's target.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PostActivity.class);
                // The extra is the thread the message points at, not the message itself.
                intent.putExtra("tid", "" + item.getTarget_id());
                context.startActivity(intent);
            }
        });
    }

    /** The newest message, or null when there is none. */
    public ResultTipMessageEntity.TipMessageData getMessageItem() {
        // Reads index 0 of what addData appended. An empty list gives null instead of an index
        // error.
        return items.isEmpty() ? null : items.get(0);
    }
}
