/*
 * Shows Hyphenate chat conversations, taking the peer's avatar and name from ChatFragment's
 * avatarOf and nameOf and the last message's text from EaseMessageUtils. The adapter keeps its own
 * list, replaced whole by setData or emptied by clearData, each followed by a full refresh. Rows
 * never show the unread badge, and a tap starts ChatActivity with the conversation id as "uid".
 */
package com.pelmevex.app167925.activity.Chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.util.DateUtils;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.ChatActivity;
import com.pelmevex.app167925.easemob.utils.EaseMessageUtils;
import com.pelmevex.app167925.fragment.ChatFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The conversations with people that do not follow each other: who, the last message and when.
 * A row opens the chat from the activity that shows the list.
 */
public class UnfollowConversationAdapter extends RecyclerView.Adapter<UnfollowConversationAdapter.Holder> {

    /**
     * Used to inflate rows and to build message summaries.
     */
    private final Context context;
    /**
     * Used to start ChatActivity on a tap; it may be the same object as context.
     */
    private final Activity activity;
    /**
     * The adapter's own list: setData copies the given elements in, so later changes to the
     * caller's list show only after setData is called again.
     */
    private final List<EMConversation> conversations = new ArrayList<>();

    public UnfollowConversationAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public void setData(List<EMConversation> list) {
        conversations.clear();
        // ArrayList.addAll throws NullPointerException on a null list, so callers pass an empty
        // list, or use clearData, to show nothing.
        conversations.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        conversations.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final EMConversation conversation = conversations.get(position);
        EMMessage last = conversation.getLastMessage();
        holder.avatarView.setImageURI(ChatFragment.avatarOf(conversation));
        holder.nameView.setText(ChatFragment.nameOf(conversation));
        holder.contentView.setText(EaseMessageUtils.getMessageSummary(last, context));
        // The message time is wrapped in a Date for DateUtils.getTimestampString to format.
        holder.timeView.setText(DateUtils.getTimestampString(new Date(last.getMsgTime())));
        // Hidden on every bind, whatever unread count the conversation holds.
        holder.unreadView.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No chatType extra is added, unlike the group path in MyGroupAdapter;
                // ChatActivity gets only uid, nickname and avatar.
                Intent intent = new Intent(activity, ChatActivity.class);
                intent.putExtra("uid", conversation.conversationId());
                intent.putExtra("nickname", ChatFragment.nameOf(conversation));
                intent.putExtra("headimagename", ChatFragment.avatarOf(conversation));
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    /**
     * Finds the five views of item_conversation once per holder, so binding does no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nameView, contentView, timeView, unreadView;

        Holder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            unreadView = (TextView) itemView.findViewById(R.id.tv_unread);
        }
    }
}
