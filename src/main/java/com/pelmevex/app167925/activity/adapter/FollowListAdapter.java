/*
 * Fills a RecyclerView with followed users and always adds one footer row after them, which shows
 * loading, no-more or retry. getItemViewType picks the row kind: the last position is the footer
 * (type 1), entries with a non-empty show name use the alternate layout (type 2), and the rest use
 * the plain layout (type 0). onCreateViewHolder and onBindViewHolder branch on those same three
 * types. A row's button opens a chat if the entry is already followed; otherwise it sends a follow
 * request through the shared MemberApi client, with one shared progress dialog shown around the
 * request. The owner loads data with addFollows and clearFollows, sets the footer with
 * setFooterMode, and receives message 1 on its Handler when retry is tapped.
 */
package com.pelmevex.app167925.activity.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.ChatActivity;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.api.MemberApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.FriendsEntity;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.UserLevelLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表适配器
 */
public class FollowListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, load avatars and start the chat and profile screens, and also backs
     * the progress dialog built in the constructor.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * List index equals adapter position for every data row; the footer sits at index
     * items.size(), one past the end.
     */
    private List<FriendsEntity> items;
    /**
     * Only ever sent message 1, from the footer's retry text.
     */
    private Handler handler;
    /**
     * One dialog shared by every row's follow request: onBefore shows it and onAfter dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * One client instance serves the follow requests from all rows.
     */
    private MemberApi<SimpleReplyEntity> requestClient;

    /**
     * 1 shows the spinner, 2 the no-more text and 3 the retry text; any other value leaves the
     * footer views as they were. Starting at 1 makes the footer show the spinner before the first
     * setFooterMode call.
     */
    private int footerMode = 1;


    /**
     * Builds the spinner dialog once here, so each follow request only has to show and dismiss it.
     */
    public FollowListAdapter(Context context, Handler handler) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        this.requestClient = new MemberApi<>();
        this.handler = handler;

        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("" + context.getString(R.string.dialog_following));
    }

    /**
     * The item layouts are inflated against the parent and scaled with AutoUtils. The footer is
     * not scaled. No other view type comes out of getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_follows_detail, parent, false);
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
            return new FollowViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_bak_follows_detail, parent, false);
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
            return new BakFollowViewHolder(view);
        } else if (viewType == 1) {
            // Inflating with a null parent drops the root's layout attributes, so full-width,
            // wrap-height params are set by hand on the next line.
            View view = inflater.inflate(R.layout.item_footer, null, false);
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FollowListAdapter.FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // A plain row's position is always below items.size(), so items.get cannot hit the footer
        // index.
        if (holder instanceof FollowViewHolder) {
            final FriendsEntity friend = items.get(position);
            final FollowViewHolder followHolder = (FollowViewHolder) holder;
            followHolder.usernameText.setText("" + friend.getUsername());

            // The entry's uid is a string, so the session uid is turned into a string before
            // comparing. INVISIBLE rather than GONE keeps the button's space, so your own row
            // lines up with the others.
            if (UserSession.getInstance().isLoggedIn() && friend.getUid().equals("" + UserSession.getInstance().getUid())) {
                followHolder.followButton.setVisibility(View.INVISIBLE);
            } else {
                followHolder.followButton.setVisibility(View.VISIBLE);
            }

            followHolder.userLevelLayout.setLevelInfo(friend.getU_level(), friend.getU_level_name(), friend.getGender(),
                    0, friend.getGroup_name(), friend.getGroup_color());
            followHolder.signText.setText("" + friend.getSign());

            // Only 0 and 1 set a background; any other value keeps whatever background a recycled
            // holder last had.
            switch (friend.getIs_follow()) {
                case 0:
                    followHolder.followButton.setBackgroundResource(R.drawable.selector_bg_follow);
                    break;
                case 1:
                    followHolder.followButton.setBackgroundResource(R.drawable.selector_btn_chat);
                    break;
            }

            if (friend.getVipid() == 1) {
                followHolder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                followHolder.vipIcon.setVisibility(View.GONE);
            }


            ImageUtils.loadImage(context, followHolder.headImage, "" + friend.getFace());

            // Listeners are set again on every bind so that they capture this position's friend
            // and not one bound earlier to the same holder.
            followHolder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The follow state is read at click time, not bind time. After a successful
                    // follow, a second tap on the same row opens the chat.
                    if (friend.getIs_follow() == 1) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("uid", "" + friend.getUid());
                        intent.putExtra("nickname", "" + friend.getUsername());
                        intent.putExtra("headimagename", "" + friend.getFace());
                        context.startActivity(intent);
                    } else {
                        // Whatever reply comes back is passed to onFollowResult, and the button
                        // only changes when ret is 0.
                        requestClient.followUser(friend.getUid(), 1, new ApiCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                // The client is typed to SimpleReplyEntity, so the reply object is
                                // cast to it.
                                onFollowResult((SimpleReplyEntity) o);
                            }

                            @Override
                            public void onBefore(com.squareup.okhttp.Request request) {
                                super.onBefore(request);
                                // Shown before the request goes out. A tap on a second row while
                                // this one is in flight reuses the same dialog.
                                progressDialog.show();
                            }

                            @Override
                            public void onAfter() {
                                super.onAfter();
                                // The dialog is dismissed only if it is still showing, so an early
                                // dismissal elsewhere does not break this call.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            // Ret 0 counts as success. The list item is marked followed, so later
                            // binds and the next tap treat it as followed. This row's button
                            // switches to chat without a rebind while the holder still shows
                            // this item.
                            public void onFollowResult(SimpleReplyEntity result) {
                                // The onSuccess override above does not call the base class, so
                                // the base success handling runs here instead.
                                super.onSuccess(result);
                                //操作成功
                                if (result.getRet() == 0) {
                                    // 改变状态，并刷新
                                    friend.setIs_follow(1);
                                    // The holder may have been recycled while the request was in
                                    // flight. NO_POSITION covers a removed row, the size check
                                    // covers a list that was cleared or shortened, and the
                                    // identity check makes sure the holder still shows this
                                    // friend.
                                    int pos = followHolder.getAdapterPosition();
                                    if (pos != RecyclerView.NO_POSITION && pos < items.size() && items.get(pos) == friend) {
                                        followHolder.followButton.setBackgroundResource(R.drawable.selector_btn_chat);
                                    }
                                }
                            }
                        });
                    }
                }
            });

            // Tapping anywhere else on the row opens the profile screen, with the uid passed as a
            // string.
            followHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", "" + friend.getUid());
                    context.startActivity(intent);
                }
            });

        } else if (holder instanceof BakFollowViewHolder) {
            // This branch is reached only when show_name is non-empty. The binding and follow flow
            // match the plain row, plus the extra name label.
            final FriendsEntity friend = items.get(position);
            final BakFollowViewHolder bakHolder = (BakFollowViewHolder) holder;
            bakHolder.usernameText.setText("" + friend.getUsername());

            if (UserSession.getInstance().isLoggedIn() && friend.getUid().equals("" + UserSession.getInstance().getUid())) {
                bakHolder.followButton.setVisibility(View.INVISIBLE);
            } else {
                bakHolder.followButton.setVisibility(View.VISIBLE);
            }

            bakHolder.bakNameText.setText(friend.getShow_name());
            bakHolder.userLevelLayout.setLevelInfo(friend.getU_level(), friend.getU_level_name(), friend.getGender(),
                    0, friend.getGroup_name(), friend.getGroup_color());
            bakHolder.signText.setText("" + friend.getSign());

            switch (friend.getIs_follow()) {
                case 0:
                    bakHolder.followButton.setBackgroundResource(R.drawable.selector_bg_follow);
                    break;
                case 1:
                    bakHolder.followButton.setBackgroundResource(R.drawable.selector_btn_chat);
                    break;
            }

            if (friend.getVipid() == 1) {
                bakHolder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                bakHolder.vipIcon.setVisibility(View.GONE);
            }

            // The label shown in the end is the text_bak_name string followed by show_name; it
            // replaces the plain show_name set earlier in this bind.
            bakHolder.bakNameText.setText(context.getResources().getString(R.string.text_bak_name) + friend.getShow_name());
            ImageUtils.loadImage(context, bakHolder.headImage, "" + friend.getFace());


            bakHolder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (friend.getIs_follow() == 1) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("uid", "" + friend.getUid());
                        intent.putExtra("nickname", "" + friend.getUsername());
                        intent.putExtra("headimagename", "" + friend.getFace());
                        context.startActivity(intent);
                    } else {
                        requestClient.followUser(friend.getUid(), 1, new ApiCallback() {
                            @Override
                            public void onSuccess(Object o) {
                                onFollowResult((SimpleReplyEntity) o);
                            }

                            @Override
                            public void onBefore(com.squareup.okhttp.Request request) {
                                super.onBefore(request);
                                progressDialog.show();
                            }

                            @Override
                            public void onAfter() {
                                super.onAfter();
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }

                            // As for the plain row, ret 0 marks the entry followed, and this
                            // holder's button switches to chat only while it still shows the same
                            // entry.
                            public void onFollowResult(SimpleReplyEntity result) {
                                super.onSuccess(result);
                                //操作成功
                                if (result.getRet() == 0) {
                                    // 改变状态，并刷新
                                    friend.setIs_follow(1);
                                    // Same three-part check as the plain row: the row still
                                    // exists, lies inside the list, and holds this exact entry.
                                    int pos = bakHolder.getAdapterPosition();
                                    if (pos != RecyclerView.NO_POSITION && pos < items.size() && items.get(pos) == friend) {
                                        bakHolder.followButton.setBackgroundResource(R.drawable.selector_btn_chat);
                                    }
                                }
                            }
                        });
                    }
                }
            });

            bakHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", "" + friend.getUid());
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;

            // footerMode is read at bind time, so a change shows up only after setFooterMode's
            // notifyDataSetChanged rebinds the footer.
            switch (footerMode) {
                case 1:// 正在加载
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.againText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 2:// 沒有更多
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.againText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.VISIBLE);
                    break;
                case 3:// 点击重试 加载失败
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.againText.setVisibility(View.VISIBLE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            // The owner's Handler decides what to reload when message 1 arrives.
            footerHolder.againText.setOnClickListener(new View.OnClickListener() {// 重新加载
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    /**
     * notifyDataSetChanged rebinds every row, not just the footer, each time the mode changes.
     */
    public void setFooterMode(int footerMode) {
        this.footerMode = footerMode;
        notifyDataSetChanged();
    }

    /**
     * Example with 3 entries: getItemCount is 4, so position 3 is the footer, and position 0 with
     * a non-empty show_name is type 2. With no entries, position 0 is the footer, so items.get is
     * never reached on an empty list.
     */
    @Override
    public int getItemViewType(int position) {
        if (position + 1 == getItemCount()) {
            return 1;
        } else if (!StringUtils.isEmpty(items.get(position).getShow_name())) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return items.size()+1;
    }

    /**
     * Appends to the end with no duplicate check, then rebinds everything; the footer moves to the
     * new last position.
     */
    public void addFollows(List<FriendsEntity> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * After clearing, only the footer row remains.
     */
    public void clearFollows(){
        items.clear();
        notifyDataSetChanged();
    }


    public class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView noMoreText;
        TextView againText;

        public FooterViewHolder(View itemview) {
            super(itemview);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            againText = (TextView) itemView.findViewById(R.id.tv_footer_again);
        }
    }


    /**
     * The itemView field holds the same view as the base class's itemView; all other views come
     * from item_follows_detail.
     */
    public class FollowViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        SimpleDraweeView headImage;
        ImageView followButton;
        TextView signText;
        TextView usernameText;
        UserLevelLayout userLevelLayout;
        ImageView vipIcon;


        public FollowViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            headImage = (SimpleDraweeView) itemView.findViewById(R.id.img_head);
            followButton = (ImageView) itemView.findViewById(R.id.follow_participate);
            signText = (TextView) itemView.findViewById(R.id.tv_sign);
            usernameText = (TextView) itemView.findViewById(R.id.tv_username);
            userLevelLayout = (UserLevelLayout) itemView.findViewById(R.id.user_level);
            vipIcon = (ImageView) itemView.findViewById(R.id.imv_vip);

        }
    }

    /**
     * Same views as FollowViewHolder plus tv_bak_name, found in item_bak_follows_detail.
     */
    public class BakFollowViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        SimpleDraweeView headImage;
        ImageView followButton;
        TextView signText;
        TextView usernameText;
        UserLevelLayout userLevelLayout;
        ImageView vipIcon;
        TextView bakNameText;

        public BakFollowViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            headImage = (SimpleDraweeView) itemView.findViewById(R.id.img_head);
            followButton = (ImageView) itemView.findViewById(R.id.follow_participate);
            signText = (TextView) itemView.findViewById(R.id.tv_sign);
            usernameText = (TextView) itemView.findViewById(R.id.tv_username);
            userLevelLayout = (UserLevelLayout) itemView.findViewById(R.id.user_level);
            vipIcon = (ImageView) itemView.findViewById(R.id.imv_vip);
            bakNameText = (TextView) itemView.findViewById(R.id.tv_bak_name);

        }
    }
}
