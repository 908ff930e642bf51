package com.pelmevex.app167925.activity.Chat.adapter;

import android.content.Context;

import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;

import java.util.List;

/**
 * The members I may remove from my group, up to 10 at a time; the listener hears the ticked uids.
 */
public class GroupMemberDeleteAdapter extends ContactsListAdapter {

    public interface OnUserAddListener {
        void onUserAdd(List<Integer> uids);
    }

    private OnUserAddListener listener;

    public GroupMemberDeleteAdapter(Context context) {
        super(context, 10);
    }

    public void setOnUserAddListener(OnUserAddListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPick(ContactsDetailEntity contact) {
        if (listener != null) {
            listener.onUserAdd(selectedUids);
        }
    }
}
