/*
 * Shows fans as rows followed by one footer, and handles the two taps on each row. Tapping the row
 * body opens the fan's home page. The follow button opens a chat when is_follow is 1. Otherwise it
 * sends a follow request, and on ret 0 it sets is_follow locally and rebinds that row so the
 * button switches to chat. clear empties the list and addData appends a page at the end, and both
 * rebind every row.
 */
package com.pelmevex.app167925.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.ChatActivity;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.FriendsEntity;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.wedgit.UserLevelLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * My fans, then one footer (1 loading, 2 no more, 3 retry). A fan I don't follow yet gets a
 * follow-back button; one I follow gets the chat button.
 */
public class FansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0, TYPE_FOOTER = 1;
    private Context context;
    private Handler handler;
    private List<FriendsEntity> fans = new ArrayList<>();
    /**
     * One request object is reused for every follow.
     */
    private MemberApi<SimpleReplyEntity> followRequest = new MemberApi<>();
    /**
     * This starting code is used until setFooterState is first called.
     */
    private int footerState = 1;

    public FansAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public int getItemViewType(int position) {
        // With n fans, position n is the footer; an empty list shows only the footer.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new ListFooterHolder(parent, handler);
        }
        return new FanViewHolder(LayoutInflater.from(context).inflate(R.layout.item_follows_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ListFooterHolder) {
            ((ListFooterHolder) holder).bind(footerState);
            return;
        }
        final FriendsEntity fan = fans.get(position);
        final FanViewHolder h = (FanViewHolder) holder;
        h.usernameText.setText("" + fan.getUsername());
        h.signText.setText(fan.getSign() == null ? "" : fan.getSign());
        h.userLevelLayout.setLevelInfo(fan.getU_level(), fan.getU_level_name(), fan.getGender(), 0,
                fan.getGroup_name(), fan.getGroup_color());
        // A vipid of 1 shows the badge; any other value hides it.
        h.vipIcon.setVisibility(fan.getVipid() == 1 ? View.VISIBLE : View.GONE);
        ImageUtils.loadImage(context, h.headImage, "" + fan.getFace());
        // The button background is chosen on every bind, so a recycled row always reflects the
        // current is_follow.
        h.followButton.setBackgroundResource(fan.getIs_follow() == 1 ? R.drawable.selector_btn_chat : R.drawable.selector_bg_follow);
        h.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_follow is read at tap time, so after a successful follow the same button
                // opens the chat.
                if (fan.getIs_follow() == 1) {
                    Intent intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("uid", "" + fan.getUid());
                    intent.putExtra("nickname", "" + fan.getUsername());
                    intent.putExtra("headimagename", "" + fan.getFace());
                    context.startActivity(intent);
                    return;
                }
                // Nothing changes locally until the server replies with ret 0; on any other reply
                // the button stays as it was.
                followRequest.followUser(fan.getUid(), 1, new ApiCallback<SimpleReplyEntity>() {
                    @Override
                    public void onSuccess(SimpleReplyEntity result) {
                        super.onSuccess(result);
                        if (result.getRet() == 0) {
                            fan.setIs_follow(1);
                            // The index is found again on reply because the list may have been
                            // cleared or extended meanwhile. A fan no longer listed still gets
                            // is_follow set but no row is rebound.
                            int index = fans.indexOf(fan);
                            if (index >= 0) {
                                notifyItemChanged(index);
                            }
                        }
                    }
                });
            }
        });
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonHomeActivity.class);
                intent.putExtra("uid", "" + fan.getUid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fans.size() + 1;
    }

    public void clear() {
        fans.clear();
        notifyDataSetChanged();
    }

    public void addData(List<FriendsEntity> data) {
        // New fans are appended after the existing ones and ahead of the footer, so pages show in
        // the order they arrive.
        fans.addAll(data);
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        footerState = state;
        // The footer is always the last position, so only that row is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    static class FanViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView headImage;
        ImageView followButton, vipIcon;
        TextView signText, usernameText;
        UserLevelLayout userLevelLayout;

        FanViewHolder(View itemView) {
            super(itemView);
            headImage = (SimpleDraweeView) itemView.findViewById(R.id.img_head);
            followButton = (ImageView) itemView.findViewById(R.id.follow_participate);
            signText = (TextView) itemView.findViewById(R.id.tv_sign);
            usernameText = (TextView) itemView.findViewById(R.id.tv_username);
            userLevelLayout = (UserLevelLayout) itemView.findViewById(R.id.user_level);
            vipIcon = (ImageView) itemView.findViewById(R.id.imv_vip);
        }
    }
}
