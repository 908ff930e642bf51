/*
 * Shows short-video items as cards in a two-column grid and lets the viewer like or unlike them.
 * bindViewHolder parses each item's data into a ShortVideoEntity and fills a VideoViewHolder. It
 * sizes the cover with computeCoverHeight and attaches a LikeClickListener to the like area. That
 * listener updates the entity and views first, then calls toggleLike to send the request.
 * toggleLike rolls the count text and liked flag back if the server reports another result or the
 * call fails.
 */
package com.pelmevex.app167925.fragment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;

import com.pelmevex.app167925.R;
import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;
import com.pelmevex.app167925.base.module.BaseQfDelegateAdapter;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.base.retrofit.BaseEntity;
import com.pelmevex.app167925.base.retrofit.QfCallback;
import com.pelmevex.app167925.entity.common.CommonAttachEntity;
import com.pelmevex.app167925.entity.common.CommonUserEntity;
import com.pelmevex.app167925.entity.infoflowmodule.ShortVideoEntity;
import com.pelmevex.app167925.entity.infoflowmodule.base.ModuleItemEntity;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.pelmevex.app167925.util.ImageLoader;
import com.pelmevex.app167925.base.retrofit.RetrofitManager;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.DrawableUtils;
import com.pelmevex.app167925.api.VideoApi;
import com.pelmevex.app167925.util.CommonUtils;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.SpannableUtils;
import java.util.List;

public class HomePaiVedioAdapter extends QfModuleAdapter<List<ModuleItemEntity>, HomePaiVedioAdapter.VideoViewHolder> {
    /**
     * Backing list shared with getData and getItemCount; a null list is treated as empty.
     */
    public List<ModuleItemEntity> items;
    public Context context;
    /**
     * Public switch read on every bind; while it stays false the video duration label is always
     * hidden.
     */
    public boolean showVideoTime = false;



    public HomePaiVedioAdapter(Context context, List<ModuleItemEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    /**
     * Every position reports the same view type, so all cards share one VideoViewHolder layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 124;
    }

    @Override
    public List<ModuleItemEntity> getData() {
        return this.items;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_short_video, parent, false));
    }

    /**
     * Two columns with no gap between them; the card spacing comes from the padding set in
     * bindViewHolder.
     */
    @Override
    public LayoutHelper createLayoutHelper() {
        return new GridLayoutHelper(2, 0);
    }

    /**
     * Each visibility, icon and listener is set in both branches of its condition, so a recycled
     * holder never keeps state from a previous video.
     */
    @Override
    public void bindViewHolder(@NonNull VideoViewHolder holder, int position, int itemCount) {


        // The raw item data is converted on each bind; videoEntity is captured by the click
        // listeners below, so each listener acts on the entity of the row it was bound to.
        final ShortVideoEntity videoEntity = (ShortVideoEntity) BaseQfDelegateAdapter.parseEntity(items.get(position).getData(), ShortVideoEntity.class);
        //预设内边距
        holder.getItemView().setPadding(CommonUtils.dp2px(context, 4), CommonUtils.dp2px(context, 7), CommonUtils.dp2px(context, 4), CommonUtils.dp2px(context, 7));

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isFastClick()) return;
                CommonUtils.startLink(context, videoEntity.getDirect(), false);
            }
        });

        // One 4dp radius is shared by the cover and the bottom background so their corners line
        // up.
        int radiu = CommonUtils.dp2px(context, 4);
        //圆角处理
        if (StringUtils.isEmpty(videoEntity.getContent())) {
            holder.getContentText().setVisibility(View.GONE);
            RoundingParams params = RoundingParams.fromCornersRadii(radiu, radiu, radiu, radiu);
            holder.getCoverImage().getHierarchy().setRoundingParams(params);
            holder.getBottomBg().setCornerRadius(0f, 0f, radiu, radiu);
        } else {
            holder.getContentText().setVisibility(View.VISIBLE);
            holder.getContentText().setText(SpannableUtils.getRichText(context, holder.getContentText(), videoEntity.getContent(), videoEntity.getContent(), false, null, 0, 0, false));
            RoundingParams params = RoundingParams.fromCornersRadii(radiu, radiu, 0, 0);
            holder.getCoverImage().getHierarchy().setRoundingParams(params);
            holder.getBottomBg().setCornerRadius(0f);
        }
        //封面图片
        if (videoEntity.getAttaches() != null && videoEntity.getAttaches().size() > 0) {
            final CommonAttachEntity attach = videoEntity.getAttaches().get(0);
            ImageLoader.displayImage(holder.getCoverImage(), attach.getUrl());
            //控制高度
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.getCoverImage().getLayoutParams();
            layoutParams.height = computeCoverHeight(attach.getWidth(), attach.getHeight());
            holder.getCoverImage().setLayoutParams(layoutParams);
        }
        //广告
        if (videoEntity.getShow_ad() == 1) {
            holder.getAdText().setVisibility(View.VISIBLE);
        } else {
            holder.getAdText().setVisibility(View.GONE);
        }
        //头像和交友标志
        CommonUserEntity author = videoEntity.getAuthor();
        // Clearing the URI keeps a recycled holder from showing the previous author's avatar.
        if (!StringUtils.isEmpty(author.getAvatar()))
            ImageUtils.loadImage(context, holder.getAvatarImage(), author.getAvatar());
        else
            holder.getAvatarImage().setImageURI((android.net.Uri) null);

        holder.getUsernameText().setText(author.getUsername());
        if (videoEntity.getAuthor().getTags().getIs_join_meet() == 1) {
            holder.getFriendIcon().setVisibility(View.VISIBLE);
        } else {
            holder.getFriendIcon().setVisibility(View.GONE);
        }
        //喜欢数
        holder.getLikeNumText().setText("" + videoEntity.getLike_num());
        holder.getUserLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.startLink(context, videoEntity.getAuthor().getDirect(), false);
            }
        });
        // A liked video gets the same icon tinted with the app's main colour; an unliked one gets
        // the plain resource. LikeClickListener switches between these same two forms.
        if (videoEntity.getIs_liked() == 1) {
            holder.getLikeIcon().setImageDrawable(DrawableUtils.tint(ContextCompat.getDrawable(context, R.mipmap.icon_short_video_list_like), ConfigHelper.getColorMainInt(context)));
        } else {
            holder.getLikeIcon().setImageResource(R.mipmap.icon_short_video_list_like);
        }
        // The duration is shown only when all three hold: the string is non-empty, the item is not
        // an ad, and showVideoTime is on.
        if ((!StringUtils.isEmpty(videoEntity.getVideo_time()) && videoEntity.getShow_ad() != 1) && showVideoTime) {
            holder.getVideoTimeText().setVisibility(View.VISIBLE);
            holder.getVideoTimeText().setText(videoEntity.getVideo_time());
        } else {
            holder.getVideoTimeText().setVisibility(View.GONE);

        }
        holder.getLikeLayout().setOnClickListener(new LikeClickListener(this, holder, videoEntity, position));

    }

    /**
     * 计算高度
     */
    public final int computeCoverHeight(int width, int height) {
        // Column width is half of the screen width after 35dp is taken off. The value named
        // maxHeight, 70% of that width, actually works as a lower bound. Example: on a 1080px
        // screen where 35dp is 105px, the column is 487.5 and the floor is 341.25.
        float maxHeight = (CommonUtils.getScreenWidth(context) - CommonUtils.dp2px(context, 35)) / 2f * 0.7f;
        float fModuleWidth = (CommonUtils.getScreenWidth(context) - CommonUtils.dp2px(context, 35)) / 2f;
        // The cover keeps the attachment's aspect ratio; a zero or negative width falls back to
        // the floor so there is no division by zero. Example with the 487.5 column: a 1000x1500
        // image gives 731.25, which becomes 731. A 1920x1080 image gives about 274.2, which is
        // raised to 341. Tall images have no upper limit.
        float fModuleHeight = width > 0 ? fModuleWidth * ((float) height / width) : maxHeight;
        if (fModuleHeight < maxHeight) fModuleHeight = maxHeight;
        final int iModuleHeight = (int) fModuleHeight;
        return iModuleHeight;
    }

    /**
     * Looks up every child view once, in the constructor, so binding only goes through the
     * getters.
     */
    public class VideoViewHolder extends BaseViewHolder {
        public SimpleDraweeView coverImage;
        public SimpleDraweeView avatarImage;
        public TextView usernameText;
        public TextView likeNumText;
        public ImageView likeIcon;
        public TextView contentText;
        public RoundedImageView bottomBg;
        public TextView adText;
        public ImageView friendIcon;
        public LinearLayout likeLayout;
        public LinearLayout userLayout;
        public TextView videoTimeText;


        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = (SimpleDraweeView) getView(R.id.sdv_cover);
            avatarImage = (SimpleDraweeView) getView(R.id.sdv_avatar);
            usernameText = (TextView) getView(R.id.tv_username);
            likeNumText = (TextView) getView(R.id.tv_like_num);
            likeIcon = (ImageView) getView(R.id.imv_like);
            contentText = (TextView) getView(R.id.tv_content);
            bottomBg = (RoundedImageView) getView(R.id.imv_bottom_bg);
            adText = (TextView) getView(R.id.tv_ad);
            friendIcon = (ImageView) getView(R.id.imv_friend);
            likeLayout = (LinearLayout) getView(R.id.ll_like);
            userLayout = (LinearLayout) getView(R.id.ll_user);
            videoTimeText = (TextView) getView(R.id.tv_video_time);
        }

        public SimpleDraweeView getCoverImage() {
            return coverImage;
        }

        public SimpleDraweeView getAvatarImage() {
            return avatarImage;
        }

        public TextView getUsernameText() {
            return usernameText;
        }

        public TextView getLikeNumText() {
            return likeNumText;
        }

        public ImageView getLikeIcon() {
            return likeIcon;
        }

        public TextView getContentText() {
            return contentText;
        }

        public RoundedImageView getBottomBg() {
            return bottomBg;
        }

        public TextView getAdText() {
            return adText;
        }

        public ImageView getFriendIcon() {
            return friendIcon;
        }

        public LinearLayout getLikeLayout() {
            return likeLayout;
        }

        public LinearLayout getUserLayout() {
            return userLayout;
        }

        public TextView getVideoTimeText() {
            return videoTimeText;
        }
    }

    /**
     * Sends the like request after LikeClickListener has already changed the UI. likeNum is the
     * count text from before the click and is used only to roll back. The layout stays disabled
     * until onAfter.
     */
    public final void toggleLike(int videoId, final LinearLayout likeLayout, final TextView likeNumTextView, final String likeNum, final int pos, final ShortVideoEntity entity) {
        likeLayout.setEnabled(false);
        RetrofitManager.create(VideoApi.class).likeVideo("" + videoId, 0, 2).enqueue(new QfCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> response) {

            }

            @Override
            public void onOtherRet(BaseEntity<Void> response, int code) {
                likeNumTextView.setText(likeNum);
                if (entity.getIs_liked() == 1) {
                    entity.setIs_liked(0);
                } else {
                    entity.setIs_liked(1);
                }

            }

            @Override
            public void onAfter() {
                likeLayout.setEnabled(true);
                likeLayout.setClickable(true);
            }

            @Override
            public void onFail(retrofit2.Call<BaseEntity<Void>> call, Throwable t, int code) {
                likeNumTextView.setText(likeNum);
                if (entity.getIs_liked() == 1) {
                    entity.setIs_liked(0);
                } else {
                    entity.setIs_liked(1);
                }
            }
        });
    }
}
