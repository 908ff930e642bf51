/*
 * Builds on the chat FooterAdapter with rows only and no header override. Each row comes from
 * item_conversation and shows avatar, name, last message, time and an unread badge. A tap starts
 * ChatActivity with the other person's uid, name and avatar as extras.
 */
package com.pelmevex.app167925.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.ChatActivity;
import com.pelmevex.app167925.activity.Chat.adapter.FooterAdapter;
import com.pelmevex.app167925.entity.my.ResultPrivateMsgEntity;

import java.util.ArrayList;

/**
 * My private message dialogs: who, the last message, when, and how many are unread. A row opens
 * the chat with that person; the footer's retry sends 1 (TRYAGAIN).
 */
public class PrivateMsgAdapter extends FooterAdapter<ResultPrivateMsgEntity.PrivateMsgData> {

    public PrivateMsgAdapter(Context context, Handler handler) {
        // Starts with an empty list, which the base class fills.
        super(context, handler, new ArrayList<ResultPrivateMsgEntity.PrivateMsgData>(), 1);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new DialogHolder(inflater.inflate(R.layout.item_conversation, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, final ResultPrivateMsgEntity.PrivateMsgData item, int position) {
        DialogHolder dialog = (DialogHolder) holder;
        // A null avatar becomes empty text before it reaches setImageURI.
        dialog.avatarView.setImageURI(item.getAvatar() == null ? "" : item.getAvatar());
        dialog.nameView.setText(item.getUsername());
        dialog.contentView.setText(item.getContent());
        dialog.timeView.setText(item.getTime());
        // The badge shows only for positive counts, but its text is always written. A count of 5
        // shows "5"; a count of 0 hides the badge, which still holds "0".
        dialog.unreadView.setVisibility(item.getUnread() > 0 ? View.VISIBLE : View.GONE);
        dialog.unreadView.setText(String.valueOf(item.getUnread()));
        // Set on every bind so that a recycled row opens the chat for its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChatActivity.class);
                // The uid goes out as a String. The avatar is passed as it is, with no null
                // fallback.
                intent.putExtra("uid", "" + item.getUid());
                intent.putExtra("nickname", item.getUsername());
                intent.putExtra("headimagename", item.getAvatar());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Finds the five row views once, when the holder is created.
     */
    static class DialogHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nameView, contentView, timeView, unreadView;

        DialogHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            unreadView = (TextView) itemView.findViewById(R.id.tv_unread);
        }
    }
}
