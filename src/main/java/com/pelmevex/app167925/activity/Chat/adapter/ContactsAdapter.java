/*
 * Builds the contact picker: "a group" at position 0, then the fixed entries, then rows that are
 * either letter headings or contacts. Each contact shows its tick from two sources: originData,
 * the uids chosen before this screen, and selectedUids, the ticks made here. A tap sends message 3
 * with a new ChatRecentlyEntity and does not tick anything itself. The caller updates ticks
 * through addSelected, removeSelected and addSelectedList. The cap combines originData with the
 * caller's selectedList.
 */
package com.pelmevex.app167925.activity.Chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.ShareGroupActivity;
import com.pelmevex.app167925.entity.chat.AllContactsEntity;
import com.pelmevex.app167925.entity.chat.ChatRecentlyEntity;
import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;
import com.pelmevex.app167925.entity.webview.ShareEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact picker: "a group" (its picker opens for request 100), the fixed entries, then the
 * contacts under their letters (the last rows, as the index bar expects). A tap on a person sends
 * 3 with them to the handler; people chosen earlier (originData) are ticked and cannot be tapped.
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactRowHolder> {

    private final Context context;
    private final boolean multiChoose;
    private final Handler handler;
    /**
     * This is the caller's list. Only its size is read, for the cap check.
     */
    private final List<ChatRecentlyEntity> selectedList;
    /**
     * Uids chosen before the picker opened. Null becomes an empty list, so contains and size never
     * meet null.
     */
    private final List<String> originData;
    private final ShareEntity shareEntity;
    private final List<ContactsDetailEntity> fixed = new ArrayList<>();
    private final List<AllContactsEntity> rows = new ArrayList<>();
    /**
     * Uids ticked here. They are strings so they can be matched against originData.
     */
    private final List<String> selectedUids = new ArrayList<>();

    public ContactsAdapter(Context context, boolean multiChoose, Handler handler, List<ChatRecentlyEntity> selectedList,
                           List<String> originData, ShareEntity shareEntity) {
        this.context = context;
        this.multiChoose = multiChoose;
        this.handler = handler;
        this.selectedList = selectedList;
        this.originData = originData != null ? originData : new ArrayList<String>();
        this.shareEntity = shareEntity;
    }

    public void setContactsData(List<ContactsDetailEntity> fixedList, List<AllContactsEntity> contactRows) {
        fixed.clear();
        rows.clear();
        // A null list is treated as empty instead of failing.
        if (fixedList != null) {
            fixed.addAll(fixedList);
        }
        if (contactRows != null) {
            rows.addAll(contactRows);
        }
        notifyDataSetChanged();
    }

    public void addSelected(String uid) {
        if (!selectedUids.contains(uid)) {
            selectedUids.add(uid);
        }
        notifyDataSetChanged();
    }

    public void removeSelected(String uid) {
        selectedUids.remove(uid);
        notifyDataSetChanged();
    }

    public void addSelectedList(List<ChatRecentlyEntity> list) {
        for (ChatRecentlyEntity entity : list) {
            if (!selectedUids.contains(entity.getUid())) {
                selectedUids.add(entity.getUid());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The group entry is always present, so with no data the count is 1.
        return 1 + fixed.size() + rows.size();
    }

    @Override
    public ContactRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ContactRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(ContactRowHolder holder, int position) {
        if (position == 0) {
            holder.showContact(null, context.getString(R.string.chat_share_group), null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // startActivityForResult is called on the context cast to Activity, so this
                    // adapter needs an Activity context.
                    Intent intent = new Intent(context, ShareGroupActivity.class);
                    // The uid list passed on is originData followed by selectedUids. A uid found
                    // in both appears twice.
                    ArrayList<String> chosen = new ArrayList<>(originData);
                    chosen.addAll(selectedUids);
                    intent.putExtra("isMultiChoose", multiChoose);
                    intent.putExtra("entity", chosen);
                    // For example, 2 earlier uids and 3 ticked here give chooseNum 9 - 5 = 4.
                    intent.putExtra("chooseNum", ChatRecentlyAdapter.MAX_CHOSEN - chosen.size());
                    intent.putExtra("shareEntity", shareEntity);
                    ((Activity) context).startActivityForResult(intent, 100);
                }
            });
            return;
        }
        final ContactsDetailEntity contact;
        // Positions after the group entry go first to fixed entries and then to rows. With 3 fixed
        // entries, position 4 maps to rows.get(0).
        if (position - 1 < fixed.size()) {
            contact = fixed.get(position - 1);
        } else {
            AllContactsEntity entity = rows.get(position - 1 - fixed.size());
            // A row without a contact is a letter heading.
            if (entity.getContactsDetailEntity() == null) {
                holder.showLetter(entity.getLetter());
                return;
            }
            contact = entity.getContactsDetailEntity();
        }
        // The uid is turned into a string so it can be compared with originData and selectedUids.
        final String uid = "" + contact.getUid();
        // A contact chosen before this screen shows a tick and ignores taps.
        final boolean earlier = originData.contains(uid);
        // In multi-choose the tick shows if the uid is in originData or selectedUids. In single
        // mode no checkbox is shown.
        holder.showContact(contact.getAvatar(), contact.getNickname(),
                multiChoose ? (Boolean) (earlier || selectedUids.contains(uid)) : null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Earlier contacts never send. In multi-choose, an unticked contact is
                        // dropped once originData plus selectedList reaches 9, for example 3 + 6.
                        // A ticked contact still sends.
                        if (earlier || (multiChoose && !selectedUids.contains(uid)
                                && originData.size() + selectedList.size() >= ChatRecentlyAdapter.MAX_CHOSEN)) {
                            return;
                        }
                        // Message what 3 carries a new ChatRecentlyEntity built from the uid
                        // string, the nickname and the avatar.
                        handler.sendMessage(handler.obtainMessage(3, new ChatRecentlyEntity(uid, contact.getNickname(), contact.getAvatar(), 0)));
                    }
                });
    }
}
