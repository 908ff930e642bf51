/*
 * Shows friend-request notices in rows built on the FooterAdapter base class, each drawn by a
 * NoticeHolder. The base class supplies the inflater and context used here. This class only makes
 * item holders and binds each item's avatar, name, content and time. A tap on a row opens
 * PersonHomeActivity for that item's uid.
 */
package com.pelmevex.app167925.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.entity.chat.ChatFriendEntity;

import java.util.List;

/**
 * The make-friends notices: who wants to get to know me. A row opens that person's home page;
 * the footer's retry asks for the page again (1103).
 */
public class ChatFriendAdapter extends FooterAdapter<ChatFriendEntity.ChatFriendData> {

    public ChatFriendAdapter(Context context, List<ChatFriendEntity.ChatFriendData> friends, Handler handler) {
        // The caller's list is handed to the base class rather than copied here, together with the
        // code 1103 that the base class receives.
        super(context, handler, friends, 1103);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new NoticeHolder(inflater.inflate(R.layout.item_chat_notice, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, final ChatFriendEntity.ChatFriendData item, int position) {
        ((NoticeHolder) holder).bind(item.getAvatar(), item.getUsername(), item.getContent(), null, item.getTime());
        // The listener is set again on every bind, replacing the one left by the recycled row's
        // previous item, so a tap opens the person shown now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                // The "" + prefix turns the uid into a String extra, so uid 42 is sent as "42".
                intent.putExtra(PersonHomeActivity.USER_ID, "" + item.getUid());
                context.startActivity(intent);
            }
        });
    }
}
