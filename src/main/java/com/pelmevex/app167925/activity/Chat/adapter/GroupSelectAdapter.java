/*
 * Lists my groups as ContactRowHolder rows; each tap builds a ChatRecentlyEntity from the group's
 * eid, name and cover. In single mode the entity goes to the handler as message 100. In
 * multi-choose mode the ticks live in selectedList, which is held by reference and shared with the
 * screen, and the screen hears of each toggle through message 1. Groups whose eid is in earlier
 * always show ticked and ignore taps.
 */
package com.pelmevex.app167925.activity.Chat.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.entity.chat.ChatRecentlyEntity;
import com.pelmevex.app167925.entity.chat.MyGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * My groups to share into. A tap sends 100 with the group; in multi-choose mode it ticks the group
 * into selectedList (at most chooseNum) and sends 1. Groups chosen earlier are ticked and fixed.
 */
public class GroupSelectAdapter extends RecyclerView.Adapter<ContactRowHolder> {

    private final Context context;
    private final boolean multiChoose;
    private final Handler handler;
    private final List<ChatRecentlyEntity> selectedList;
    private final List<String> earlier;
    private final int chooseNum;
    private final List<MyGroupEntity.MyGroupList.MyGroupData> groups = new ArrayList<>();

    public GroupSelectAdapter(Context context, boolean multiChoose, Handler handler, List<ChatRecentlyEntity> selectedList,
                              List<String> earlier, int chooseNum) {
        this.context = context;
        this.multiChoose = multiChoose;
        this.handler = handler;
        this.selectedList = selectedList;
        // A null earlier list means there are no fixed choices.
        this.earlier = earlier != null ? earlier : new ArrayList<String>();
        this.chooseNum = chooseNum;
    }

    public void setData(List<MyGroupEntity.MyGroupList.MyGroupData> list) {
        groups.clear();
        // list must not be null here, because addAll would throw.
        groups.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Matches a group's eid against each selected entry's uid and returns -1 when the group is not
     * selected.
     */
    private int indexOf(String eid) {
        for (int i = 0; i < selectedList.size(); i++) {
            if (selectedList.get(i).getUid().equals(eid)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public ContactRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ContactRowHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(ContactRowHolder holder, int position) {
        final MyGroupEntity.MyGroupList.MyGroupData group = groups.get(position);
        final String eid = group.getEid();
        final boolean fixedChoice = earlier.contains(eid);
        // The tick argument is null outside multi-choose mode; otherwise the row shows ticked when
        // it was fixed earlier or is already in selectedList.
        holder.showContact(group.getCover(), group.getName(), multiChoose ? (Boolean) (fixedChoice || indexOf(eid) >= 0) : null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatRecentlyEntity entity = new ChatRecentlyEntity(eid, group.getName(), group.getCover(), 1);
                        if (!multiChoose) {
                            handler.sendMessage(handler.obtainMessage(100, entity));
                            return;
                        }
                        if (fixedChoice) {
                            return;
                        }
                        int index = indexOf(eid);
                        if (index >= 0) {
                            selectedList.remove(index);
                        } else if (chooseNum <= 0 || selectedList.size() < chooseNum) {
                            selectedList.add(entity);
                        }
                        notifyDataSetChanged();
                        // Sent after every toggle in multi-choose mode so the screen can reread
                        // selectedList.
                        handler.sendEmptyMessage(1);
                    }
                });
    }
}
