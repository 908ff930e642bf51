/*
 * Builds the share-target list: "new chat" at position 0, "a group" at position 1, and the recent
 * chats from position 2 on. A tap on a chat never changes the selection here; it only posts
 * message 3. Ticks change only through addSelectedUid, removeSelectedUid and addSelectedList,
 * which refresh the whole list. The caller's chosen list is shared, not copied: its size sets the
 * cap and the count passed to the pickers, and toggleMultiChoose clears it in place.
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
import com.pelmevex.app167925.activity.Chat.ChatContactsActivity;
import com.pelmevex.app167925.activity.Chat.ShareGroupActivity;
import com.pelmevex.app167925.entity.chat.ChatRecentlyEntity;
import com.pelmevex.app167925.entity.webview.ShareEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Where to share: "new chat" (the contacts), "a group", then the recent chats. A tap on a chat
 * sends 3 with it to the handler; in multi-choose mode the chats chosen are ticked. The two
 * entries open their pickers for request 100, passing what is chosen so far.
 */
public class ChatRecentlyAdapter extends RecyclerView.Adapter<ContactRowHolder> {
    /** At most this many chats are shared to at once. */
    static final int MAX_CHOSEN = 9;

    private final Context context;
    private final Handler handler;
    /**
     * This is the caller's own list. It is read for its size, and clearing it in toggleMultiChoose
     * also clears it for the caller.
     */
    private final List<ChatRecentlyEntity> chosen;
    private final ShareEntity shareEntity;
    private final List<ChatRecentlyEntity> recent = new ArrayList<>();
    /**
     * Uids whose rows are ticked. These are tracked apart from chosen, so the tick state and the
     * cap count come from different lists.
     */
    private final List<String> selectedUids = new ArrayList<>();
    private boolean multiChoose;

    public ChatRecentlyAdapter(Context context, Handler handler, List<ChatRecentlyEntity> chosen, ShareEntity shareEntity) {
        this.context = context;
        this.handler = handler;
        this.chosen = chosen;
        this.shareEntity = shareEntity;
    }

    public void setData(List<ChatRecentlyEntity> list) {
        recent.clear();
        // The entries are copied into this adapter's own list, so later changes to the passed list
        // are not shown until setData is called again.
        recent.addAll(list);
        notifyDataSetChanged();
    }

    public void toggleMultiChoose() {
        multiChoose = !multiChoose;
        // Only leaving multi-choose empties both selections. Entering it keeps whatever they hold.
        if (!multiChoose) {
            selectedUids.clear();
            chosen.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isMultiChoose() {
        return multiChoose;
    }

    public void addSelectedUid(String uid) {
        // A uid is added at most once; the list is redrawn even when nothing changed.
        if (!selectedUids.contains(uid)) {
            selectedUids.add(uid);
        }
        notifyDataSetChanged();
    }

    public void removeSelectedUid(String uid) {
        // Removing a uid that is absent changes nothing, but the list is still redrawn.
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
        // The two entries are always present, so an empty recent list still gives 2 rows.
        return 2 + recent.size();
    }

    @Override
    public ContactRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ContactRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(ContactRowHolder holder, int position) {
        if (position < 2) {
            // Position 0 opens the contacts picker and position 1 opens the group picker. A null
            // tick hides the checkbox on both.
            final boolean contacts = position == 0;
            holder.showContact(null, context.getString(contacts ? R.string.chat_share_new_chat : R.string.chat_share_group), null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openPicker(contacts ? ChatContactsActivity.class : ShareGroupActivity.class);
                        }
                    });
            return;
        }
        // Recent chats are shifted by the two entries, so position 2 shows recent.get(0).
        final ChatRecentlyEntity entity = recent.get(position - 2);
        // The tick is a Boolean only in multi-choose. In single mode null hides the checkbox.
        holder.showContact(entity.getUserAvatar(), entity.getUserName(), multiChoose ? selectedUids.contains(entity.getUid()) : null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With 9 chats chosen, a tap on an unticked chat is dropped. A tap on a
                        // ticked one still goes through, so it can be removed.
                        if (multiChoose && !selectedUids.contains(entity.getUid()) && chosen.size() >= MAX_CHOSEN) {
                            return;
                        }
                        // Message what 3 carries the tapped ChatRecentlyEntity as obj.
                        handler.sendMessage(handler.obtainMessage(3, entity));
                    }
                });
    }

    private void openPicker(Class<?> picker) {
        Intent intent = new Intent(context, picker);
        // The picker gets a copy of the ticked uids and the room left. For example, 4 chosen gives
        // chooseNum 5.
        intent.putExtra("isMultiChoose", multiChoose);
        intent.putExtra("entity", new ArrayList<>(selectedUids));
        intent.putExtra("chooseNum", MAX_CHOSEN - chosen.size());
        intent.putExtra("shareEntity", shareEntity);
        // Only an Activity can get the result for request 100. Any other context starts the picker
        // with no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 100);
        } else {
            context.startActivity(intent);
        }
    }
}
