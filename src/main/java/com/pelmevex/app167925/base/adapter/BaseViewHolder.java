/*
 * Row holder that finds child views by id once and caches them, with setters that each return the
 * holder for chaining. Besides generic text, image, visibility and listener setters, it binds the
 * parts of a post row. These are a video cover sized to the clip's aspect ratio, up to eight liker
 * avatars, up to four reply lines, expandable topic text, a nine-image grid, and a footer whose
 * visible child follows a numeric state. The row binders look views up by fixed R.id values, so
 * the row layout must contain them.
 */
package com.pelmevex.app167925.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.PaiLikeListActivity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.entity.pai.TopicEntity;
import com.pelmevex.app167925.fragment.pai.listener.PaiDetailClickListener;
import com.pelmevex.app167925.fragment.pai.listener.PaiReplyWithPositionClickListener;
import com.pelmevex.app167925.util.DrawableTintUtil;
import com.pelmevex.app167925.util.ImageUtils;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.TextUtil;
import com.pelmevex.app167925.video.VideoClickListener;
import com.pelmevex.app167925.video.VideoLongClickListener;
import com.pelmevex.app167925.wedgit.UserLevelLayout;
import com.pelmevex.app167925.wedgit.YcNineImageLayout.YcNineGridView;
import com.pelmevex.app167925.wedgit.dialog.ReplyActionDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.wangjing.expandablelayout.ExpandableTextview;

import java.util.ArrayList;
import java.util.List;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * This is the same view passed to the ViewHolder constructor, so it equals itemView, and every
     * lookup searches under it.
     */
    public View rootView;

    /**
     * Maps view ids to views for this holder. It lives as long as the holder, so a recycled holder
     * reuses the views already found in its layout.
     */
    private final SparseArray<View> views;

    public BaseViewHolder(View view) {
        super(view);
        rootView = view;
        views = new SparseArray<>();
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * 设置文本内容
     *
     * @param viewId
     * @param value
     * @return
     */
    public BaseViewHolder setText(int viewId, CharSequence value) {
        // getView casts to the requested type, so the id must name a TextView in this row. A
        // missing id gives null, and setText then throws NullPointerException.
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * 设置图片
     *
     * @param viewId
     * @param drawableId
     * @return
     */
    public BaseViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    public BaseViewHolder setImageUrl(int viewId, String url) {
        SimpleDraweeView simpleDraweeView = getView(viewId);
        simpleDraweeView.setImageURI(url);
        return this;
    }

    public BaseViewHolder setImageUri(int viewId, Uri uri) {
        SimpleDraweeView simpleDraweeView = getView(viewId);
        simpleDraweeView.setImageURI(uri);
        return this;
    }

    public BaseViewHolder setImageUrlCached(int viewId, String url) {
        // Uri.parse throws on a null url; loading is left to ImageUtils.setImageUri.
        ImageUtils.setImageUri((SimpleDraweeView) getView(viewId), Uri.parse(url));
        return this;
    }

    public BaseViewHolder setVideo(final Context context, final String sourceUrl, final String coverUrl, int videoWidth, int videoHeight) {
        SimpleDraweeView cover = (SimpleDraweeView) getView(R.id.sdv_cover);
        ImageView play = (ImageView) getView(R.id.imv_play);
        RelativeLayout rl_video = (RelativeLayout) getView(R.id.rl_video);
        // The cast requires rl_video to sit inside a FrameLayout. Its layout params are edited in
        // place below.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rl_video.getLayoutParams();
        // Landscape clips take the long width, others the small width, and the height keeps the
        // clip's ratio. For example, 1280x720 at a width of 600 px gives 720/1280*600 = 337 px. A
        // zero width does not throw: the float division gives infinity or NaN, which the int cast
        // turns into Integer.MAX_VALUE or 0.
        if (videoWidth > videoHeight) {
            params.width = (int) ResourceUtils.getDimension(R.dimen.list_video_long_width);
            params.height = (int) (((float) videoHeight / videoWidth) * (float) params.width);
        } else {
            params.width = (int) ResourceUtils.getDimension(R.dimen.list_video_small_width);
            params.height = (int) (((float) videoHeight / videoWidth) * (float) params.width);
        }
        setImageUri(R.id.sdv_cover, ImageUtils.buildImageUri(context, coverUrl));
        cover.setVisibility(View.VISIBLE);
        play.setVisibility(View.VISIBLE);
        // The click and long-click listeners get both urls and the clip size, so they can work
        // without reading the row again.
        rl_video.setOnClickListener(new VideoClickListener(context, sourceUrl, coverUrl, videoWidth, videoHeight));
        rl_video.setOnLongClickListener(new VideoLongClickListener(context, sourceUrl, coverUrl, videoWidth, videoHeight));
        return this;
    }

    /**
     * 加载图片
     *
     * @param viewId
     * @param url
     * @return
     */
    public BaseViewHolder setImage(Context context, int viewId, String url) {
        // Concatenating with an empty string turns a null url into the text "null" instead of
        // passing null.
        ImageUtils.loadImage(context, (SimpleDraweeView) getView(viewId), url + "");
        return this;
    }

    public BaseViewHolder setUserLevel(int level_type, String level_name, String url, int level_level, String color, String level_des) {
        UserLevelLayout userLevelLayout = (UserLevelLayout) getView(R.id.level_view);
        userLevelLayout.setLevel(level_name, url, level_type, level_level, color, level_des);
        return this;
    }

    public BaseViewHolder setLikeState(Context context, int viewId, int state) {
        ImageView imageView = (ImageView) getView(viewId);
        // Only state 1 shows the tinted pressed icon; any other value shows the default icon.
        if (state == 1) {
            imageView.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_like_small_pressed), ContextCompat.getColor(context, R.color.color_pai_zan_tint)));
        } else {
            imageView.setImageResource(R.mipmap.icon_pai_zan);
        }
        return this;
    }

    public BaseViewHolder setLikeList(final Context context, final int likeCount, final int PaiId, List<InfoFlowPaiEntity.Like> likes) {
        //头像总个数
        int headerCount = 8;
        List<InfoFlowPaiEntity.Like> likesList;
        SimpleDraweeView[] arrHead = new SimpleDraweeView[headerCount];
        TextView like_num = (TextView) getView(R.id.tv_zan_num);
        LinearLayout likeLayout = (LinearLayout) getView(R.id.like_Layout);
        if (likes == null) {
            likesList = new ArrayList<>();
        } else {
            likesList = likes;
        }
        // A null likes list is treated as empty, and an empty list hides the whole like row.
        if (likesList.size() == 0) {
            likeLayout.setVisibility(View.GONE);
        } else {
            likeLayout.setVisibility(View.VISIBLE);
        }
        arrHead[0] = (SimpleDraweeView) getView(R.id.sdv_head_one);
        arrHead[1] = (SimpleDraweeView) getView(R.id.sdv_head_two);
        arrHead[2] = (SimpleDraweeView) getView(R.id.sdv_head_three);
        arrHead[3] = (SimpleDraweeView) getView(R.id.sdv_head_four);
        arrHead[4] = (SimpleDraweeView) getView(R.id.sdv_head_five);
        arrHead[5] = (SimpleDraweeView) getView(R.id.sdv_head_six);
        arrHead[6] = (SimpleDraweeView) getView(R.id.sdv_head_seven);
        arrHead[7] = (SimpleDraweeView) getView(R.id.sdv_head_eight);
        for (int i = 0; i < arrHead.length; i++) {
            if (i < likesList.size()) {
                ImageUtils.loadImage(context, arrHead[i], likesList.get(i).getAvatar());
                arrHead[i].setVisibility(View.VISIBLE);
            } else {
                arrHead[i].setVisibility(View.GONE);
            }
        }
        // The larger of the two counts is shown. For example, likeCount 3 with 5 likes in the list
        // shows 5.
        if (likesList.size() > likeCount) {
            like_num.setText(likesList.size() + "赞");
        } else {
            like_num.setText(likeCount + "赞");
        }
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PaiLikeListActivity.class);
                // The post id is passed as a String extra, so the receiving screen must read it as
                // a string.
                intent.putExtra("side_id", "" + PaiId);
                context.startActivity(intent);
            }
        });
        return this;
    }

    public BaseViewHolder setReplyList(final Context context, final int replyCount, final InfoFlowPaiEntity mEntity, final FragmentManager supportFragmentManager, final RecyclerView.Adapter adapter) {
        LinearLayout listView = (LinearLayout) getView(R.id.reply_Layout);
        TextView[] arrReply = new TextView[]{
                (TextView) findView(R.id.tv_pinglun_one),
                (TextView) findView(R.id.tv_pinglun_two),
                (TextView) findView(R.id.tv_pinglun_three),
                (TextView) findView(R.id.tv_pinglun_four)};
        final View divier2 = getView(R.id.divier2);
        TextView replyNum = (TextView) getView(R.id.tv_pinglun_num);
        // Zero or negative counts hide the reply block, and then no line is filled.
        if (replyCount <= 0) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < arrReply.length; i++) {
            // Shows the first min(replyCount, 4) replies. getReplies must hold at least that many
            // entries, or get throws IndexOutOfBoundsException.
            if (i < replyCount) {
                final InfoFlowPaiEntity.Reply infoFlowReply = mEntity.getReplies().get(i);
                arrReply[i].setVisibility(View.VISIBLE);
                // Without a reply target nickname the line shows a plain reply; otherwise it shows
                // the reply with its target.
                if (TextUtils.isEmpty(mEntity.getReplies().get(i).getReply_nickname())) {
                    TextUtil.setReplyText(context, arrReply[i], mEntity.getReplies().get(i).getNickname(), mEntity.getReplies().get(i).getContent(), mEntity.getReplies().get(i).getUser_id(), true);
                } else {
                    TextUtil.setReplyTextWithTarget(context, arrReply[i], infoFlowReply.getNickname(), infoFlowReply.getReply_nickname(), infoFlowReply.getContent(), infoFlowReply.getUser_id(), infoFlowReply.getReply_user_id(), true);
                }
                // Only reward type 3 gets the highlight text colour. Every other line is reset to
                // the default, because recycled views keep their previous colour.
                if (infoFlowReply.getReward_type() == 3) {
                    arrReply[i].setTextColor(Color.parseColor("#FF7A7A"));
                } else {
                    arrReply[i].setTextColor(Color.parseColor("#333333"));
                }
                arrReply[i].setOnClickListener(new PaiReplyWithPositionClickListener(mEntity, i, context, arrReply[i].getWindowToken(), supportFragmentManager, adapter));
                // A final copy of the loop index, needed because the anonymous listener cannot
                // capture the changing i.
                final int position = i;
                arrReply[i].setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new ReplyActionDialog(context, mEntity, position,adapter).show();
                        return true;
                    }
                });
            } else {
                arrReply[i].setVisibility(View.GONE);
            }
        }
        // The view-all link and its divider appear only past four replies. For example, replyCount
        // 6 shows four lines plus the link.
        if (replyCount > arrReply.length) {
            replyNum.setVisibility(View.VISIBLE);
            divier2.setVisibility(View.VISIBLE);
        } else {
            replyNum.setVisibility(View.GONE);
            divier2.setVisibility(View.GONE);
        }
        // The link text and its listener are set even when it is hidden, so it is ready when it is
        // shown.
        replyNum.setText("查看全部(" + replyCount + ")");
        replyNum.setOnClickListener(new PaiDetailClickListener(context, mEntity.getId() + ""));
        return this;
    }

    public BaseViewHolder setExpandableText(Context context, SparseBooleanArray states, int pos, int expendId, int defId, String content, List<TopicEntity.DataEntity> rulesEntity, int color, int maxline) {
        ExpandableTextview mTextView = (ExpandableTextview) getView(expendId);
        // Empty or null content hides the view, leaving its previous text in place.
        if (TextUtils.isEmpty(content)) {
            mTextView.setVisibility(View.GONE);
        } else {
            mTextView.setVisibility(View.VISIBLE);
            // The defId view is passed to TextUtil.formatTopicText, and states and pos go with the
            // text to the expandable view.
            CharSequence contentStr = TextUtil.formatTopicText(context, (TextView) findView(defId), content, content, true, rulesEntity, maxline, color, true);
            mTextView.setText(contentStr, states, pos);
        }
        return this;
    }

    public BaseViewHolder setNineGridImages(int pos, int resId, InfoFlowPaiEntity mEntity) {
        final YcNineGridView nineGridImage = getView(resId);
        nineGridImage.setData(mEntity, false, mEntity.getIs_ad());
        return this;
    }

    //绑定数据
    public YcNineGridView bindNineGridView(int yc_nine_grid_view, InfoFlowPaiEntity mEntity) {
        YcNineGridView view = getView(yc_nine_grid_view);
        // Tags the grid with its entity so code that holds only the view can get the post back.
        view.setTag(mEntity);
        return view;
    }

    public YcNineGridView getNineGridView(int yc_nine_grid_view) {
        return getView(yc_nine_grid_view);
    }

    /**
     * 设置可见性
     *
     * @param viewId
     * @param visible
     * @return
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // false gives INVISIBLE, which keeps the view's space; use setGone to collapse it.
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setGone(int viewId) {
        View view = getView(viewId);
        // Unlike the other setters, this one tolerates an id missing from the row.
        if (view != null)
            view.setVisibility(View.GONE);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        View view = getView(viewId);
        view.setOnLongClickListener(listener);
        return this;
    }

    public <T extends View> T getView(int viewId) {
        // A miss stores null. Since SparseArray.get returns null for that too, a missing id is
        // searched again on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public <T extends View> T findView(int viewId) {
        // Same cached lookup as getView.
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    // 按状态切换底部加载视图，1106 时点击重试会发送 1103
    public void setFooterState(int state, final Handler handler) {
        // The footer layout must contain pro_footer, tv_footer_nomore, tv_footer_again,
        // tv_footer_loadmore and ll_footer.
        ProgressBar progressBar = getView(R.id.pro_footer);
        TextView nomoreTv = getView(R.id.tv_footer_nomore);
        TextView againTv = getView(R.id.tv_footer_again);
        TextView loadmoreTv = getView(R.id.tv_footer_loadmore);
        ((LinearLayout) getView(R.id.ll_footer)).setBackgroundColor(Color.WHITE);
        // The background turns white on every call. Each listed code shows at most one of the four
        // children, 1107 hides all of them, and any other code leaves visibility as it was.
        switch (state) {
            case 1103:
                progressBar.setVisibility(View.VISIBLE);
                loadmoreTv.setVisibility(View.GONE);
                nomoreTv.setVisibility(View.GONE);
                againTv.setVisibility(View.GONE);
                break;
            case 1104:
                progressBar.setVisibility(View.GONE);
                loadmoreTv.setVisibility(View.VISIBLE);
                nomoreTv.setVisibility(View.GONE);
                againTv.setVisibility(View.GONE);
                break;
            case 1105:
                loadmoreTv.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                nomoreTv.setVisibility(View.VISIBLE);
                againTv.setVisibility(View.GONE);
                break;
            case 1106:
                loadmoreTv.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                nomoreTv.setVisibility(View.GONE);
                againTv.setVisibility(View.VISIBLE);
                // The retry listener posts 1103 to the handler, so the handler must be non-null
                // for state 1106. The listener stays attached after the state changes, but the
                // view is hidden then.
                againTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
            case 1107:
                loadmoreTv.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                nomoreTv.setVisibility(View.GONE);
                againTv.setVisibility(View.GONE);
                break;
        }

    }
}
