/*
 * Handles a tap on a card's like area. It makes sure the user is logged in and rejects rapid
 * repeat taps. It then plays a click animation on the like icon. When the animation ends it flips
 * the entity's liked state, adjusts the count by one, swaps the icon, and hands off to the
 * adapter's toggleLike for the network call and any rollback.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.view.View;

import android.support.v4.content.ContextCompat;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.entity.infoflowmodule.ShortVideoEntity;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import com.pelmevex.app167925.util.UserManager;
import com.pelmevex.app167925.util.DrawableUtils;
import com.pelmevex.app167925.util.CommonUtils;
public class LikeClickListener implements View.OnClickListener {
    private final HomePaiVedioAdapter adapter;
    private final HomePaiVedioAdapter.VideoViewHolder holder;
    private final ShortVideoEntity entity;
    /**
     * Position bound at creation time, passed through to toggleLike unchanged.
     */
    private final int position;

    public LikeClickListener(HomePaiVedioAdapter adapter, HomePaiVedioAdapter.VideoViewHolder holder, ShortVideoEntity entity, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
        this.position = position;
    }


    @Override
    public void onClick(View view) {

        // Turned off first so that repeat taps are ignored. Each early return turns it back on;
        // otherwise it stays off until toggleLike's onAfter.
        holder.getLikeLayout().setClickable(false);
        if (!UserManager.getInstance().isLogin()) {
            adapter.context.startActivity(new Intent(adapter.context, LoginActivity.class));
            holder.getLikeLayout().setClickable(true);
            return;
        }
        if (CommonUtils.isFastClick()) {
            holder.getLikeLayout().setClickable(true);
            return;
        }
        holder.getLikeLayout().setEnabled(false);
        final int unLiked = 0;
        final int liked = 1;
        // The state is captured before the animation, so the end callback uses the state at the
        // moment of the tap even if the entity changes in between.
        final int isLiked = entity.getIs_liked();
        final AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(adapter.context, R.animator.btn_like_click);
        animatorSet.setTarget(holder.getLikeIcon());
        animatorSet.start();



        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }

            // Example: with like_num 12 and isLiked 0, the count becomes 13 and is_liked becomes
            // 1. If the request then fails, the text goes back to "12" and the flag back to 0.
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Captured before the count is changed, so it holds the pre-click value that
                // toggleLike restores on failure.
                String likeNum = "" + entity.getLike_num();
                try {
                    if (!("" + entity.getLike_num()).contains("w")) {
                        int likeNumInt = entity.getLike_num();
                        if (isLiked == liked) {
                            likeNumInt = likeNumInt - 1;
                        } else if (isLiked == unLiked) {
                            likeNumInt = likeNumInt + 1;
                        }
                        entity.setLike_num(likeNumInt);
                        holder.getLikeNumText().setText("" + likeNumInt);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (isLiked == liked) {
                    holder.getLikeIcon().setImageResource(R.mipmap.icon_short_video_list_like);
                    entity.setIs_liked(0);
                } else if (isLiked == unLiked) {
                    holder.getLikeIcon().setImageDrawable(DrawableUtils.tint(ContextCompat.getDrawable(adapter.context, R.mipmap.icon_short_video_list_like), ConfigHelper.getColorMainInt(adapter.context)));
                    entity.setIs_liked(1);
                }
                // The request is sent only after the UI change, which means the server result can
                // only confirm the change or roll it back.
                adapter.toggleLike(entity.getId(), holder.getLikeLayout(), holder.getLikeNumText(), likeNum, position, entity);
            }
        });
        // Runs right away, not after the animation. Taps are still blocked because clickable was
        // turned off above.
        holder.getLikeLayout().setEnabled(true);
    }
}
