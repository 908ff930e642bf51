/*
 * Shows the users tied to a like relation in a scrolling list, each row giving avatar, name, age,
 * height, distance, heart count and level, plus one footer for paging state. The rows are read
 * straight from the list handed to the constructor. Because the adapter has no method to change
 * that list, the owner adds items to it and calls a notify method itself. The last position is
 * always the footer, and its look follows footerState, which setFooterState changes. Tapping a row
 * opens PersonHomeActivity for that user. Tapping retry sends message 1103 to the owner's Handler.
 */
package com.pelmevex.app167925.activity.My.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.entity.my.MyLikeEntity;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.wedgit.UserLevelLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class LikeAdapter extends android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> {

    private static final String TAG = "f";

    private Context context;
    /**
     * The caller's list itself, not a copy, so changes the caller makes show up after the next
     * notify.
     */
    private List<MyLikeEntity.MyLikeData> likes;

    private LayoutInflater inflater;

    /**
     * Used only by the retry footer, which sends it message 1103.
     */
    private Handler handler;
    // footer state: 1103 loading, 1104 load more, 1105 no more, 1106 retry
    private int footerState = 1103;


    public LikeAdapter(Context context, List<MyLikeEntity.MyLikeData> likes, Handler handler) {
        this.context = context;
        this.likes = likes;
        this.handler = handler;

        inflater = LayoutInflater.from(this.context);
    }

    // 1204 is a like row, 1203 the trailing footer
    @Override
    public int getItemViewType(int position) {
        // The last position is the footer: with 2 likes, getItemCount is 3, so positions 0 and 1
        // give 1204 and position 2 gives 1203.
        if (position < getItemCount() - 1) {
            return 1204;
        } else {
            return 1203;
        }
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1204:
                View view = inflater.inflate(R.layout.item_my_like, parent, false);
                return new LikeViewHolder(view);
            case 1203:
                View viewFooter = inflater.inflate(R.layout.item_footer, parent, false);
                return new FooterViewHolder(viewFooter);
            default:
                LogUtil.d(TAG, "onCreateViewHolder,no such type");
                return null;
        }
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LikeViewHolder) {
            LikeViewHolder likeHolder = (LikeViewHolder) holder;
            final MyLikeEntity.MyLikeData like = likes.get(position);
            // Avatar loading goes through ImageUtils with the adapter's context instead of setting
            // the URI on the view directly.
            ImageUtils.loadImage(context, likeHolder.avatarView, like.getAvatar());

            likeHolder.nameView.setText(like.getUser_name());
            likeHolder.ageView.setText(like.getAge());
            likeHolder.heightView.setText(like.getHeight());
            likeHolder.distanceView.setText(like.getDistance());
            likeHolder.heartCountView.setText(like.getLike_person_num());
            // The level widget receives the level, its name and the gender together and decides
            // its own look from them.
            likeHolder.levelLayout.setUserLevel(like.getU_level(), like.getU_level_name(), like.getU_level_gender());

            // Each divider is tied to the field after it, so an empty distance or height does not
            // leave a stray separator. Both branches are set because holders are recycled.
            if (TextUtils.isEmpty(like.getDistance())){
                likeHolder.distanceDivider.setVisibility(View.GONE);
            } else {
                likeHolder.distanceDivider.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(like.getHeight())){
                likeHolder.heightDivider.setVisibility(View.GONE);
            } else {
                likeHolder.heightDivider.setVisibility(View.VISIBLE);
            }

            // The listener is rebuilt on every bind, so the user id it captures always matches the
            // row on screen.
            likeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        // The user id is sent as a String under "uid", with an "enter_type" extra
                        // of "enter_jiayou" alongside it.
                        intent.putExtra("uid", String.valueOf(like.getUser_id()));
                        intent.putExtra("enter_type", "enter_jiayou");
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (holder instanceof FooterViewHolder) {
            bindFooter(holder);
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still shows one item, the footer at
        // position 0.
        return likes.size() + 1;
    }

    private void bindFooter(android.support.v7.widget.RecyclerView.ViewHolder holder) {
        FooterViewHolder footerHolder = (FooterViewHolder) holder;
        // Each known state shows one footer view and hides the other three. A value outside 1103
        // to 1106 leaves the views as they were.
        switch (footerState) {
            case 1103:
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.loadMoreView.setVisibility(View.GONE);
                footerHolder.noMoreView.setVisibility(View.GONE);
                footerHolder.retryView.setVisibility(View.GONE);
                break;
            case 1104:
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loadMoreView.setVisibility(View.VISIBLE);
                footerHolder.noMoreView.setVisibility(View.GONE);
                footerHolder.retryView.setVisibility(View.GONE);
                break;
            case 1105:
                footerHolder.loadMoreView.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.noMoreView.setVisibility(View.VISIBLE);
                footerHolder.retryView.setVisibility(View.GONE);
                break;
            case 1106:
                footerHolder.loadMoreView.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.noMoreView.setVisibility(View.GONE);
                footerHolder.retryView.setVisibility(View.VISIBLE);
                footerHolder.retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The footer keeps showing retry until the owner calls setFooterState with
                        // a new state.
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
        }
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // Only the footer position is rebound, so like rows are left untouched.
        notifyItemChanged(getItemCount() - 1);
    }

    class LikeViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
        View itemView;
        SimpleDraweeView avatarView;
        TextView nameView, ageView, heightView, distanceView, heartCountView;
        UserLevelLayout levelLayout;
        View distanceDivider,heightDivider;

        public LikeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.smv_head);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            ageView = (TextView) itemView.findViewById(R.id.tv_age);
            heightView = (TextView) itemView.findViewById(R.id.tv_height);
            distanceView = (TextView) itemView.findViewById(R.id.tv_distance);
            heartCountView = (TextView) itemView.findViewById(R.id.tv_heart);
            levelLayout = (UserLevelLayout) itemView.findViewById(R.id.userLayout);
            distanceDivider = itemView.findViewById(R.id.line2);
            heightDivider = itemView.findViewById(R.id.line1);

        }
    }

    /**
     * Looks up the same footer view ids as the footer holder in GiftDetailAdapter, so both lists
     * share one footer layout.
     */
    class FooterViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {

        LinearLayout footerLayout;
        ProgressBar progressBar;
        TextView loadMoreView, noMoreView, retryView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreView = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryView = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreView = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }
}
