/*
 * Lays out a board's detail page with up to two leading rows and a footer. A header row appears
 * when a board entity is set, and one moderators row appears when the moderator list is non-empty.
 * After those come one row per active user, and the footer is the last row in every case, even
 * when everything else is empty. headerCount() is the number of leading rows (0 to 2), and each
 * user lookup subtracts it from the position. Both lists are the caller's own objects: the setters
 * and clearData empty and refill them in place, and each change redraws the whole list, while
 * setFooterState redraws only the footer.
 */
package com.pelmevex.app167925.activity.Forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.entity.forum.ForumResultEntity;
import com.pelmevex.app167925.util.ImageUtils;

import java.util.List;

/**
 * A board's detail page: the board's header, its moderators (a horizontal list), the active
 * users, and a footer row. The lists are the caller's, refilled through the setters.
 */
public class ForumDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes. getItemViewType returns them and onCreateViewHolder maps each to a layout;
     * any code other than 0, 1 or 2 falls to the footer layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_MODERATORS = 1;
    private static final int TYPE_USER = 2;
    private static final int TYPE_FOOTER = 3;

    private Context context;
    private LayoutInflater inflater;
    private List<ForumResultEntity.ForumThreadEntity.ActiveuserEntity> activeUsers;
    private List<ForumResultEntity.ForumThreadEntity.MasterEntity> masters;
    private ForumResultEntity.ForumThreadEntity.ForumEntity forum;
    // 1: loading, 2: no more data, 3: failed
    private int footerState = 2;

    /**
     * Keeps references to both lists rather than copies, so later clear and addAll calls change
     * the caller's lists. Neither list may be null, since getItemCount calls isEmpty and size on
     * them.
     */
    public ForumDetailAdapter(Context context, List<ForumResultEntity.ForumThreadEntity.ActiveuserEntity> activeUsers,
                              List<ForumResultEntity.ForumThreadEntity.MasterEntity> masters,
                              ForumResultEntity.ForumThreadEntity.ForumEntity forum) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.activeUsers = activeUsers;
        this.masters = masters;
        this.forum = forum;
    }

    /**
     * Empties both shared lists and drops the board, which leaves headerCount() at 0 and
     * getItemCount() at 1, so the page shows the footer row alone.
     */
    public void clearData() {
        activeUsers.clear();
        masters.clear();
        forum = null;
        notifyDataSetChanged();
    }

    public void setForum(ForumResultEntity.ForumThreadEntity.ForumEntity forum) {
        this.forum = forum;
        notifyDataSetChanged();
    }

    /**
     * Copies the given moderators into the held list, and null leaves it empty. An empty list
     * removes the moderators row and moves every user row up one position.
     */
    public void setMasters(List<ForumResultEntity.ForumThreadEntity.MasterEntity> masters) {
        this.masters.clear();
        if (masters != null) {
            this.masters.addAll(masters);
        }
        notifyDataSetChanged();
    }

    public void setActiveUsers(List<ForumResultEntity.ForumThreadEntity.ActiveuserEntity> users) {
        this.activeUsers.clear();
        if (users != null) {
            this.activeUsers.addAll(users);
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinds only the last position, which getItemViewType reports as the footer before any other
     * check. A state other than 1, 2 or 3 hides all three footer views.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Counts one row for the board header if it is set, plus one for the moderators row if there
     * are moderators. Example: a board with 2 moderators gives 2, so user rows start at position
     * 2.
     */
    private int headerCount() {
        return (forum != null ? 1 : 0) + (masters.isEmpty() ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test comes first, so with no board, no moderators and no users, position 0 is
        // the footer rather than a header.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        if (forum != null && position == 0) {
            return TYPE_HEADER;
        }
        // The moderators row is the last leading row: position 1 after a header, or position 0
        // when no board is set. Example: board set, 2 moderators and 3 users give 6 rows, with 0
        // the header, 1 the moderators, 2 to 4 the users and 5 the footer.
        if (!masters.isEmpty() && position == headerCount() - 1) {
            return TYPE_MODERATORS;
        }
        return TYPE_USER;
    }

    @Override
    public int getItemCount() {
        // The trailing + 1 is the footer row, which is counted even when both lists are empty.
        return headerCount() + activeUsers.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.item_forumdetail_header, parent, false));
            case TYPE_MODERATORS:
                return new ModeratorsViewHolder(inflater.inflate(R.layout.item_forumdetail_moderators, parent, false));
            case TYPE_USER:
                return new UserViewHolder(inflater.inflate(R.layout.item_forumdetail_user, parent, false));
            default:
                return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder h = (HeaderViewHolder) holder;
            ImageUtils.loadImage(context, h.logo, forum.getLogo() + "");
            h.name.setText(forum.getName() == null ? "" : forum.getName());
            h.description.setText(forum.getDescription() == null ? "" : forum.getDescription());
            // Formats the thread total, today's posts and the favourites into one string, using
            // "0" when the favourites value is null.
            h.counts.setText(context.getString(R.string.forum_detail_counts, forum.getThreads(), forum.getTodayposts(),
                    forum.getFavors() == null ? "0" : forum.getFavors()));
        } else if (holder instanceof ModeratorsViewHolder) {
            ((ModeratorsViewHolder) holder).adapter.setModerators(masters);
        } else if (holder instanceof UserViewHolder) {
            UserViewHolder h = (UserViewHolder) holder;
            // Users follow the leading rows, so the list index is the position minus
            // headerCount(). In the six-row example, position 3 reads activeUsers[1].
            final ForumResultEntity.ForumThreadEntity.ActiveuserEntity user = activeUsers.get(position - headerCount());
            ImageUtils.loadImage(context, h.icon, user.getIcon() + "");
            h.name.setText(user.getUsername() == null ? "" : user.getUsername());
            // The listener captures this row's user and is replaced on every bind, so a recycled
            // row opens the profile of the user it now shows. The uid is sent as a string extra.
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", user.getUid() + "");
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder h = (FooterViewHolder) holder;
            // Exactly one of the three footer views is visible for states 1, 2 and 3. This footer
            // has no click listener.
            h.progressBar.setVisibility(footerState == 1 ? View.VISIBLE : View.GONE);
            h.noMoreText.setVisibility(footerState == 2 ? View.VISIBLE : View.GONE);
            h.retryText.setVisibility(footerState == 3 ? View.VISIBLE : View.GONE);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView logo;
        TextView name;
        TextView description;
        TextView counts;

        HeaderViewHolder(View itemView) {
            super(itemView);
            logo = (SimpleDraweeView) itemView.findViewById(R.id.sdv_forumdetail_logo);
            name = (TextView) itemView.findViewById(R.id.tv_forumdetail_name);
            description = (TextView) itemView.findViewById(R.id.tv_forumdetail_description);
            counts = (TextView) itemView.findViewById(R.id.tv_forumdetail_counts);
        }
    }

    /**
     * Builds a nested horizontal list with its own ModeratorAdapter once per holder. Each bind
     * hands that adapter the current moderators list.
     */
    static class ModeratorsViewHolder extends RecyclerView.ViewHolder {
        ModeratorAdapter adapter;

        ModeratorsViewHolder(View itemView) {
            super(itemView);
            RecyclerView list = (RecyclerView) itemView.findViewById(R.id.rv_forumdetail_moderators);
            list.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            adapter = new ModeratorAdapter(itemView.getContext());
            list.setAdapter(adapter);
        }
    }

    static class UserViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView name;

        UserViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.sdv_forumdetail_user_icon);
            name = (TextView) itemView.findViewById(R.id.tv_forumdetail_user_name);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView noMoreText;
        TextView retryText;
        LinearLayout footerLayout;

        FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }
}
