/*
 * Shows a list of recent chats as a row of avatar images in a RecyclerView. setChats copies the
 * given entries into the adapter's own list and redraws. Each bind loads the entry's avatar
 * address into the holder's drawee view through ImageUtils. There is one view type, so every row
 * is an AvatarViewHolder.
 */
package com.pelmevex.app167925.wedgit.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.chat.ChatRecentlyEntity;
import com.pelmevex.app167925.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ChatAvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Owned by the adapter and filled only through setChats. Later changes to the caller's list do
     * not show here until setChats runs again.
     */
    private List<ChatRecentlyEntity> chats;
    private LayoutInflater inflater;

    public ChatAvatarAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        chats = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AvatarViewHolder avatarViewHolder = new AvatarViewHolder(inflater.inflate(R.layout.item_share_chat_avatar, parent, false));
        return avatarViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AvatarViewHolder) {
            AvatarViewHolder avatarViewHolder = (AvatarViewHolder)holder;
            final ChatRecentlyEntity entity = chats.get(position);
            ImageUtils.setImageUri(avatarViewHolder.avatarView, Uri.parse(entity.getUserAvatar()));
        }
    }

    @Override
    public int getItemCount() {
        return chats.size();
    }

    public void setChats(List<ChatRecentlyEntity> chats) {
        // A null argument is ignored and the avatars already shown stay. An empty list clears
        // them.
        if (chats != null) {
            this.chats.clear();
            this.chats.addAll(chats);
            notifyDataSetChanged();
        }
    }

    class AvatarViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView avatarView;

        public AvatarViewHolder(View itemView) {
            super(itemView);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.simpleDraweeView);
        }
    }
}
