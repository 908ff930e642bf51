/*
 * Static helpers that let GroupMemberAdapter and GroupMembersAdapter create and bind one shared
 * cell layout. bindMember shows a member and hands their uid to ContactSearchAdapter.openHome on
 * tap. bindAction blanks the avatar, sets the invite or remove label, and starts the matching
 * screen with the group id as an extra. Each context is taken from the tapped view, so the helpers
 * hold no state.
 */
package com.pelmevex.app167925.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.GroupMemberAddActivity;
import com.pelmevex.app167925.activity.Chat.GroupMemberDeleteActivity;
import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;

/**
 * A cell of a group's member grid (layout item_group_member): a member, or the "invite" and
 * "remove" cells that open their screens for the group.
 */
class GroupMemberCells {
    /**
     * TYPE_MEMBER equals FooterAdapter.TYPE_ITEM, while 5 and 6 differ from TYPE_HEADER (3) and
     * TYPE_FOOTER (1203), so GroupMembersAdapter can mix these cells with header and footer rows.
     */
    static final int TYPE_MEMBER = 1204, TYPE_INVITE = 5, TYPE_REMOVE = 6;

    static class Cell extends RecyclerView.ViewHolder {
        final SimpleDraweeView avatarView;
        final TextView nameView;

        Cell(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_avatar);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    static Cell create(ViewGroup parent) {
        return new Cell(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_member, parent, false));
    }

    static void bindMember(Cell cell, final ContactsDetailEntity member) {
        cell.avatarView.setImageURI(member.getAvatar() == null ? "" : member.getAvatar());
        cell.nameView.setText(member.getNickname());
        cell.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactSearchAdapter.openHome(v.getContext(), member.getUid());
            }
        });
    }

    static void bindAction(Cell cell, final int type, final int groupId) {
        // Cleared because a recycled cell may still show a member's avatar.
        cell.avatarView.setImageURI("");
        // Any type other than TYPE_INVITE gets the remove label.
        cell.nameView.setText(type == TYPE_INVITE ? R.string.chat_group_invite : R.string.chat_group_remove);
        cell.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, type == TYPE_INVITE ? GroupMemberAddActivity.class : GroupMemberDeleteActivity.class);
                intent.putExtra("groupId", groupId);
                context.startActivity(intent);
            }
        });
    }
}
