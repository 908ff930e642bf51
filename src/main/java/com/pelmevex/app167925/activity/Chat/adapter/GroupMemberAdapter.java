/*
 * Lists a group's members followed by up to two action cells, all drawn by GroupMemberCells.
 * setData replaces the members and the flags, while addMembers and removeMembers adjust the list
 * and the full flag. The row count and the view types are both derived from members.size(), full
 * and isAdmin, which keeps them in step.
 */
package com.pelmevex.app167925.activity.Chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The members on a group's detail screen, then "invite" (while the group is not full) and, for
 * its owner, "remove".
 */
public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberCells.Cell> {

    private final List<ContactsDetailEntity> members = new ArrayList<>();
    private boolean full;
    private int isAdmin;
    private int groupId;

    public GroupMemberAdapter(Context context) {
    }

    public void setData(List<ContactsDetailEntity> users, boolean full, int isAdmin, int groupId) {
        members.clear();
        if (users != null) {
            members.addAll(users);
        }
        this.full = full;
        this.isAdmin = isAdmin;
        this.groupId = groupId;
        notifyDataSetChanged();
    }

    public void addMembers(List<ContactsDetailEntity> users, boolean full) {
        // users must not be null here, because addAll would throw.
        members.addAll(users);
        this.full = full;
        notifyDataSetChanged();
    }

    public void removeMembers(List<ContactsDetailEntity> users) {
        for (ContactsDetailEntity user : users) {
            for (int i = 0; i < members.size(); i++) {
                // For each given user, only the first member with a matching uid is removed.
                if (members.get(i).getUid() == user.getUid()) {
                    members.remove(i);
                    break;
                }
            }
        }
        // After any removal the group counts as not full, so the invite cell shows again.
        full = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Invite shows only while the group is not full, and remove only when isAdmin is 1. For
        // example, 3 members, not full, admin gives 5 rows: members at 0–2, invite at 3, remove at
        // 4.
        return members.size() + (full ? 0 : 1) + (isAdmin == 1 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < members.size()) {
            return GroupMemberCells.TYPE_MEMBER;
        }
        // When the group is full, the first position past the members is remove; in the example
        // above that is position 3 of 4 rows.
        return position == members.size() && !full ? GroupMemberCells.TYPE_INVITE : GroupMemberCells.TYPE_REMOVE;
    }

    @Override
    public GroupMemberCells.Cell onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every type uses the same cell layout; binding decides what the cell shows.
        return GroupMemberCells.create(parent);
    }

    @Override
    public void onBindViewHolder(GroupMemberCells.Cell holder, int position) {
        int type = getItemViewType(position);
        if (type == GroupMemberCells.TYPE_MEMBER) {
            GroupMemberCells.bindMember(holder, members.get(position));
        } else {
            GroupMemberCells.bindAction(holder, type, groupId);
        }
    }
}
