package com.pelmevex.app167925.activity.Chat.adapter;

import android.content.Context;

import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;

import java.util.List;

/**
 * The people I may invite into a group, up to 10 at a time; the listener hears the ticked uids.
 */
public class GroupMemberAddAdapter extends ContactsListAdapter {

    public interface OnUserAddListener {
        void onUserAdd(List<Integer> uids);
    }

    private OnUserAddListener listener;

    public GroupMemberAddAdapter(Context context) {
        super(context, 10);
    }

    public void setOnUserAddListener(OnUserAddListener listener) {
        this.listener = listener;
    }

    /** Unticks the people the server would not add. */
    public void cancelUids(List<Integer> uids) {
        if (uids != null) {
            selectedUids.removeAll(uids);
            notifyDataSetChanged();
            if (listener != null) {
                listener.onUserAdd(selectedUids);
            }
        }
    }

    @Override
    protected void onPick(ContactsDetailEntity contact) {
        if (listener != null) {
            listener.onUserAdd(selectedUids);
        }
    }
}
