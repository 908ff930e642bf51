/*
 * Shows the user's groups in the shared notice layout, starting from an empty list. bindItem turns
 * the status into the fourth text: 1 gives the member count, 2 the refused text and any other
 * value the pending text. The tap reads the same status to choose the screen, so a new status
 * value has to be handled in both places.
 */
package com.pelmevex.app167925.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.ChatActivity;
import com.pelmevex.app167925.activity.Chat.GroupsPendActivity;
import com.pelmevex.app167925.entity.chat.MyGroupEntity;

import java.util.ArrayList;

/**
 * My groups. A group in use (status 1) opens its chat; one still waiting or refused by the
 * review opens its pending screen. The footer's retry asks for the page again (1103).
 */
public class MyGroupAdapter extends FooterAdapter<MyGroupEntity.MyGroupList.MyGroupData> {

    public MyGroupAdapter(Context context, Handler handler) {
        // A fresh empty list rather than one passed in, so every row arrives through
        // FooterAdapter's items.
        super(context, handler, new ArrayList<MyGroupEntity.MyGroupList.MyGroupData>(), 1103);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new NoticeHolder(inflater.inflate(R.layout.item_chat_notice, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, final MyGroupEntity.MyGroupList.MyGroupData item, int position) {
        // Example: status 1 with num 12 formats chat_group_members with 12; status 0 or 3 falls
        // through to chat_group_pending. Groups have no time, so the last bind argument is null.
        String state = item.getStatus() == 1 ? context.getString(R.string.chat_group_members, item.getNum())
                : context.getString(item.getStatus() == 2 ? R.string.chat_group_refused : R.string.chat_group_pending);
        ((NoticeHolder) holder).bind(item.getCover(), item.getName(), item.getDesc(), state, null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // Only status 1 opens the chat, which needs the eid as "uid" plus name, cover and
                // gid; the pending screen gets only the gid as "groupId".
                if (item.getStatus() == 1) {
                    intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP);
                    intent.putExtra("uid", item.getEid());
                    intent.putExtra("nickname", item.getName());
                    intent.putExtra("headimagename", item.getCover());
                    intent.putExtra("groupId", item.getGid());
                } else {
                    intent = new Intent(context, GroupsPendActivity.class);
                    intent.putExtra("groupId", item.getGid());
                }
                context.startActivity(intent);
            }
        });
    }
}
