/*
 * Shows a forum's moderators as rows with an avatar and a name, and each row opens that user's
 * PersonHomeActivity when tapped. setModerators copies the given entries into the adapter's own
 * list, and getItemCount and onBindViewHolder read only from that list.
 */
package com.pelmevex.app167925.activity.Forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.entity.forum.ForumResultEntity;
import com.pelmevex.app167925.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ModeratorAdapter extends RecyclerView.Adapter {

    Context context;
    List<ForumResultEntity.ForumThreadEntity.MasterEntity> moderators;

    public ModeratorAdapter(Context context) {
        this.context = context;
        moderators = new ArrayList<>();
    }

    public void setModerators(List<ForumResultEntity.ForumThreadEntity.MasterEntity> moderators) {
        // An empty list is ignored, so the moderators already shown stay in place. A non-empty
        // list replaces them entirely.
        if (!moderators.isEmpty()) {
            this.moderators.clear();
            this.moderators.addAll(moderators);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_forum_moderator, parent, false);
        // AutoUtils.auto is applied to each inflated row before the holder looks up its child
        // views.
        com.zhy.autolayout.utils.AutoUtils.auto(view);
        return new ModeratorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ModeratorViewHolder) {
            final ModeratorViewHolder moderatorViewHolder = (ModeratorViewHolder) holder;
            final ForumResultEntity.ForumThreadEntity.MasterEntity master = moderators.get(position);
            moderatorViewHolder.nameText.setText(master.getUsername());
            // Appending "" passes the text "null" as the image address when the icon is null.
            ImageUtils.loadImage(context, moderatorViewHolder.icon, master.getIcon() + "");
            moderatorViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The uid is read when the row is tapped and sent as a String extra under
                    // "uid".
                    String uid = master.getUid() + "";
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", uid);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return moderators.size();
    }

    class ModeratorViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView icon;
        TextView nameText;
        LinearLayout container;

        public ModeratorViewHolder(View view) {
            super(view);
            icon = (SimpleDraweeView) view.findViewById(R.id.forumdetail_moderator_icon);
            nameText = (TextView) view.findViewById(R.id.moderator_name);
            container = (LinearLayout) view.findViewById(R.id.ll_moderator);
        }
    }
}
