/*
 * Handles the like button on a pai list row. For a logged-in user, a tap plays a press animation
 * and, when it ends, swaps the icon and sends a like request; other users are sent to the login
 * screen. A reply with ret 0 flips the entity's like state, count and likes list through
 * updateLikeState. onAfter then refreshes the adapter so the row redraws from the changed entity.
 */
package com.pelmevex.app167925.fragment.pai.listener;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.api.PostApi2;
import com.pelmevex.app167925.base.adapter.BaseViewHolder;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.SimpleReplyEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.util.DrawableTintUtil;
import com.pelmevex.app167925.util.UserSession;
import com.squareup.okhttp.Request;

import java.util.ArrayList;

/**
 * Pai列表页面的点赞操作
 */
public class PaiLikeClickListener implements View.OnClickListener {

    private Context context;
    private InfoFlowPaiEntity paiEntity;

    /**
     * The request object and both views are created on the first click and reused by later clicks
     * on the same listener.
     */
    private PostApi2<SimpleReplyEntity> zanRequest;

    private LinearLayout zanOperationView;
    private ImageView zanImage;

    private RecyclerView.Adapter adapter;
    private BaseViewHolder viewHolder;

    public PaiLikeClickListener(Context context, InfoFlowPaiEntity paiEntity,
                                RecyclerView.Adapter adapter, BaseViewHolder viewHolder) {
        this.context = context;
        this.adapter = adapter;
        this.paiEntity = paiEntity;
        this.viewHolder = viewHolder;
    }
    @Override
    public void onClick(View v) {
        if (zanRequest == null) zanRequest = new PostApi2<>();
        if (zanOperationView == null) zanOperationView = (LinearLayout) viewHolder.getView(R.id.ll_zan_operation);
        if (zanImage == null) zanImage = (ImageView) viewHolder.getView(R.id.img_zan);

        if (UserSession.getInstance().isLoggedIn()) {
            // Further taps on the row are ignored until the animation ends, where clickability is
            // restored.
            zanOperationView.setClickable(false);

            final AnimatorSet animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.btn_like_click);
            animatorSet.setTarget(zanImage);
            animatorSet.start();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // is_liked still holds the pre-tap value here, because the entity only changes
                    // after the server replies. The icon is therefore chosen from the old state.
                    // Values other than 0 or 1 leave the icon as it is.
                    if (paiEntity.getIs_liked() == 1) {
                        zanImage.setImageResource(R.mipmap.icon_pai_zan);
                    } else if (paiEntity.getIs_liked() == 0) {
                        Drawable drawable = DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_like_small_pressed), ContextCompat.getColor(context, R.color.color_pai_zan_tint));
                        zanImage.setImageDrawable(drawable);
                    }

                    zanOperationView.setClickable(true);

                    // 发送网络请求
                    sendLikeRequest(paiEntity.getId() + "", zanOperationView);
                }
            });
        } else {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * The request goes out only after the animation finishes, not at tap time.
     */
    private void sendLikeRequest(String paiId, final LinearLayout operationView) {
        // onBefore disables the view, the result handler flips the like state, and onAfter calls
        // adapter.notifyDataSetChanged() and re-enables the view. UI exceptions in each step are caught and printed,
        // so they do not escape the callback.
        zanRequest.likeSide(paiId, 2, new ApiCallback() {
             @Override
            public void onSuccess(Object o) {
                 // The reply is cast to SimpleReplyEntity before its ret code is checked.
                 handleLikeResult((SimpleReplyEntity) o);
             }

             @Override
             public void onBefore(Request request) {
                 super.onBefore(request);
                 try {
                     operationView.setEnabled(false);
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
             }

             @Override
             public void onAfter() {
                 super.onAfter();
                 try {
                     adapter.notifyDataSetChanged();
                     operationView.setEnabled(true);
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
             }

             public void handleLikeResult(SimpleReplyEntity simpleReplyEntity) {
                 super.onSuccess(simpleReplyEntity);
                 try {
                     operationView.setEnabled(true);
                     // Any ret other than 0 leaves the entity unchanged, so the refresh in onAfter
                     // redraws the old state.
                     if (simpleReplyEntity.getRet() == 0) {
                         if (paiEntity.getIs_liked() == 0) {
                             updateLikeState(1);
                         } else if (paiEntity.getIs_liked() == 1) {
                             updateLikeState(0);
                         }
                     }
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
             }
         });
    }

    /**
     * Changes only the entity and never touches views; the visible row updates when the adapter is
     * notified. For example, with is_liked 0 and like_num 5, calling this with 1 gives is_liked 1,
     * like_num 6, and the current user's avatar at the head of likes.
     */
    public void updateLikeState(int isLiked) {
        paiEntity.setIs_liked(isLiked);
        int num = paiEntity.getLike_num();

        if (isLiked == 1) {
            InfoFlowPaiEntity.Like like = new InfoFlowPaiEntity.Like();
            like.setUser_id(UserSession.getInstance().getUid());
            like.setAvatar(UserSession.getInstance().getFaceUrl());
            // A missing likes list is replaced by an empty one before the insert at index 0.
            if (paiEntity.getLikes() == null) {
                ArrayList<InfoFlowPaiEntity.Like> likes = new ArrayList<>();
                paiEntity.setLikes(likes);
            }
            paiEntity.getLikes().add(0, like);
            paiEntity.setLike_num(num + 1);
        } else if (isLiked == 0) {
            // The count drops by one even if no entry for the current user is found in the list.
            paiEntity.setLike_num(num - 1);
            for (int i = 0; i < paiEntity.getLikes().size(); i++) {
                // Only the first entry matching the current uid is removed; the loop stops there.
                if (paiEntity.getLikes().get(i).getUser_id() == UserSession.getInstance().getUid()) {
                    paiEntity.getLikes().remove(i);
                    break;
                }
            }
        }
    }
}
