/*
 * Shows likes on the user's posts as a paged list built on FooterAdapter, which supplies the
 * context, inflater and item list used here. createItemHolder gives each item a row of the notice
 * layout that the mention and comment lists also use, and bindItem fills its avatar, name,
 * content, subject and time, then sends a tap to the item's direct link.
 */
package com.pelmevex.app167925.activity.Chat.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.chat.ChatMessageEntity;
import com.pelmevex.app167925.util.CommonUtils;

import java.util.List;

/**
 * Likes of my posts: who, what they wrote, on which subject. A row opens its subject; the footer's retry
 * asks for the page again (1103).
 */
public class MessageLikeAdapter extends FooterAdapter<ChatMessageEntity.ChatMessageData> {

    public MessageLikeAdapter(Context context, List<ChatMessageEntity.ChatMessageData> messages, Handler handler) {
        super(context, handler, messages, 1103);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new NoticeHolder(inflater.inflate(R.layout.item_chat_notice, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, final ChatMessageEntity.ChatMessageData item, int position) {
        ((NoticeHolder) holder).bind(item.getAvatar(), item.getUsername(), item.getContent(), item.getTitle(), item.getTime());
        // The listener is set again on every bind because holders are recycled; item is final so
        // the listener opens the row's own entity, not whatever the holder showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.handleDirect(context, item.getDirect(), 0);
            }
        });
    }
}
