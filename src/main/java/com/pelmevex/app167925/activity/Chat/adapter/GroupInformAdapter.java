/*
 * Shows group notices as NoticeHolder rows on top of FooterAdapter, using the group's cover as the
 * avatar, the title as the name and the status text as the subject line. It passes no handler, so
 * a retry tap in the footer only switches the footer to loading. Taps on a row go to the listener
 * set by setOnItemClickListener, if one is set.
 */
package com.pelmevex.app167925.activity.Chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.chat.GroupInformData;

import java.util.ArrayList;

/**
 * The group notices: requests to join my groups (type 1), invitations (type 2) and news of
 * groups I am in (type 3). A tap goes to the screen's OnItemClickListener.
 */
public class GroupInformAdapter extends FooterAdapter<GroupInformData> {

    public interface OnItemClickListener {
        void onItemClick(GroupInformData data);
    }

    private OnItemClickListener listener;

    public GroupInformAdapter(Context context) {
        super(context, null, new ArrayList<GroupInformData>(), 1103);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setHasMore(boolean hasMore) {
        // Maps onto FooterAdapter's codes for "more" and "no more".
        setFooterState(hasMore ? 1104 : 1105);
    }

    @Override
    protected RecyclerView.ViewHolder createItemHolder(ViewGroup parent) {
        return new NoticeHolder(inflater.inflate(R.layout.item_chat_notice, parent, false));
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, final GroupInformData item, int position) {
        // A notice without a group gets no cover, which bind shows as an empty image.
        String cover = item.getGroup() != null ? item.getGroup().getCover() : null;
        ((NoticeHolder) holder).bind(cover, item.getTitle(), item.getContent(), item.getStatus_text(), item.getTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }
}
