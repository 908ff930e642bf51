/*
 * Fills one feed-post row from an InfoFlowPaiEntity: avatar, name, time, level badges, like and
 * reply lists, expandable text, location, ad and VIP markers, red-packet icon, media and pinned
 * label. Each optional view gets both its shown and its hidden state set here, because a recycled
 * holder may still show the previous post's state. Taps on the text and on the row open
 * PaiDetailActivity for normal posts. Ad posts instead send a statistics event and jump to the ad
 * target. The like, reply, share, long-press and menu listeners are all built from the same entity
 * captured at bind time.
 */
package com.pelmevex.app167925.activity.infoflow.holder;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.PaiDetailActivity;
import com.pelmevex.app167925.base.adapter.BaseViewHolder;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.fragment.pai.listener.PaiHomeClickListener;
import com.pelmevex.app167925.fragment.pai.listener.PaiLikeClickListener;
import com.pelmevex.app167925.fragment.pai.listener.PaiLongClickListener;
import com.pelmevex.app167925.fragment.pai.listener.PaiReplyClickListener;
import com.pelmevex.app167925.fragment.pai.listener.PaiShareClickListener;
import com.pelmevex.app167925.util.AdvertisingStats;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.dialog.PaiItemDialog;
import com.wangjing.expandablelayout.ExpandableTextview;

public class PaiItemHolder extends BaseViewHolder {

    public PaiItemHolder(View itemView) {
        super(itemView);
    }

    /**
     * position and collapsedStatus go to setExpandableText and setNineGridImages, and fm and
     * adapter are handed to the reply and like listeners.
     */
    public void bindView(final Context context, final InfoFlowPaiEntity entity,
                     final int position, FragmentManager fm, RecyclerView.Adapter adapter,
                     final PaiItemDialog.OnPaiActionListener listener,
                     SparseBooleanArray collapsedStatus){

        // 设置头像
        setImage(context, R.id.sdv_avatar, entity.getAvatar());
        setOnClickListener(R.id.sdv_avatar, new PaiHomeClickListener(context, entity.getUser_id()));

        // 设置昵称
        setText(R.id.tv_name, entity.getNickname());

        // 时间
        setText(R.id.tv_time, entity.getCreated_at());

        // 设置性别,等级,嘉宾以及群聊
        setUserLevel(entity.getGender(), entity.getU_level(), entity.getLv_name(),
                entity.getIs_join_meet(), entity.getGroup_name(), entity.getGroup_color());

        // 设置操作按钮点击事件
        setOnClickListener(R.id.ll_below, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, using the entity captured when the row was
                // bound.
                new PaiItemDialog(context, entity, listener).show();
            }
        });

        // 设置赞状态
        setLikeState(context, R.id.img_zan, entity.getIs_liked());

        // 设置点赞列表
        setLikeList(context, entity.getLike_num(), entity.getId(), entity.getLikes());

        // 设置回复列表
        setReplyList(context, entity.getReply_num(), entity, fm, adapter);

        // 设置内容
        setExpandableText(context, collapsedStatus, position, R.id.expand_text_view
                , R.id.expandable_text, entity.getContent(), entity.getTags(),
                entity.getUser_id(), entity.getModule_from());
        setOnClickListener(R.id.expandable_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ads and normal posts split here, and again in the row click below. An ad sends
                // the statistics call and then jumps using to_type, to_id and to_url. A normal
                // post passes its id as a String extra named id.
                if (entity.getIs_ad() == 1){//是广告
                    AdvertisingStats.sendStatistics(entity.getId(), 2, 21);
                    ResourceUtils.jumpToType(context, entity.getTo_type(), entity.getTo_id() + "",
                            "", entity.getTo_url(), 0, "");
                }else {
                    Intent intent = new Intent(context, PaiDetailActivity.class);
                    intent.putExtra("id", entity.getId() + "");
                    context.startActivity(intent);
                }
            }
        });

        // 设置内容
        entity.setTextViewContent(((ExpandableTextview) getView(R.id.expand_text_view))
                .getText().toString());
        // The text is read after setExpandableText has filled the view, so the long-press listener
        // gets the text as it was displayed at bind time.
        setOnLongClickListener(R.id.expandable_text
                , new PaiLongClickListener(context, ((TextView) getView(R.id.expandable_text))
                        .getText().toString()));

        // 设置转发点击事件
        setOnClickListener(R.id.tv_share, new PaiShareClickListener(context, entity));

        // 设置点赞点击事件
        setOnClickListener(R.id.ll_zan_operation, new PaiLikeClickListener(context
                , entity, adapter, this));

        // 设置回复点击事件
        setOnClickListener(R.id.tv_pinglun, new PaiReplyClickListener(entity, context
                ,getView(R.id.tv_pinglun).getWindowToken(), fm, adapter));

        // 设置所在地
        if (TextUtils.isEmpty(entity.getAddress())){
            // An empty or null address hides the whole location row.
            setGone(R.id.address_Layout);
        }else {
            setVisible(R.id.address_Layout, true);
            setText(R.id.tv_address, entity.getAddress());
        }

        // 设置广告
        if (entity.getIs_ad() == 1){
            // Ad posts lose the share and operation areas. The promotion marker shows only when
            // show_ad is positive.
            setGone(R.id.share_layout);
            setGone(R.id.ll_below);
            if (entity.getShow_ad() > 0){
                setVisible(R.id.imv_tuiguang, true);
            }else {
                setGone(R.id.imv_tuiguang);
            }
        }else {
            // Normal posts restore both areas and always hide the promotion marker.
            setVisible(R.id.share_layout, true);
            setVisible(R.id.ll_below, true);
            setGone(R.id.imv_tuiguang);
        }
        
        // 设置Vip
        if (entity.getVip() == 0){
            setGone(R.id.imv_vip);
        }else {
            setVisible(R.id.imv_vip, true);
        }

        // 设置是否有红包
        if (entity.getRedpkg() == 0){
            ((TextView) getView(R.id.tv_share)).setCompoundDrawablePadding(ResourceUtils
                    .dp2px(context, 4.0f));
            // Without a red packet, the share label keeps 4 dp between its text and drawable; with
            // one, the spacing grows to 12 dp.
            setGone(R.id.imv_red_packet);
        }else {
            setVisible(R.id.imv_red_packet, true);
            ((TextView) getView(R.id.tv_share)).setCompoundDrawablePadding(ResourceUtils
                    .dp2px(context, 12.0f));
            // Only the values 1 and 2 choose an icon. Any other non-zero value leaves whatever
            // image the view already held.
            if (entity.getRedpkg() == 1){// 红包
                setImageResource(R.id.imv_red_packet, R.mipmap.icon_pai_red_packet);
            }else if (entity.getRedpkg() == 2){// 空红包
                setImageResource(R.id.imv_red_packet ,R.mipmap.icon_pai_red_packet_empty);
            }
        }


        // 设置视频
        if (entity.getVideo() !=null  && !StringUtils.isEmpty(entity.getVideo().getUrl())){
            // A video with a non-empty URL takes precedence over images. Its cover comes from the
            // first attachment, so this branch expects at least one attachment.
            getView(R.id.imageLayout).setVisibility(View.GONE);
            getView(R.id.rl_video).setVisibility(View.VISIBLE);
            setVideo(context, entity.getVideo().getUrl(),
                    entity.getAttaches().get(0).getUrl(), entity.getVideo().getWidth(),
                    entity.getVideo().getHeight());
        }else if (entity.getAttaches().size() > 0){// 设置图片
            getView(R.id.imageLayout).setVisibility(View.VISIBLE);
            getView(R.id.rl_video).setVisibility(View.GONE);
            // Images show only when there is no playable video and at least one attachment.
            setNineGridImages(position, R.id.imageLayout, entity);
        }else {// 隐藏图片和视频
            getView(R.id.imageLayout).setVisibility(View.GONE);
            getView(R.id.rl_video).setVisibility(View.GONE);
        }

        // 设置置顶
        if (entity.getIs_top() == 1 && entity.getIs_ad() != 1){
            // An ad is never marked as pinned, even when is_top is 1.
            setVisible(R.id.tv_align_top, true);
        }else {
            setGone(R.id.tv_align_top);
        }

        // 设置点击事件
        getRootView().setOnClickListener(new View.OnClickListener() {
            // Replaces any click listener from a previous binding and repeats the text-click
            // logic, so a tap on the row behaves like a tap on the text.
            @Override
            public void onClick(View v) {
                //判断是否是广告
                if (entity.getIs_ad() == 1){//是广告
                    AdvertisingStats.sendStatistics(entity.getId(), 2, 21);
                    ResourceUtils.jumpToType(context, entity.getTo_type(), entity.getTo_id() + "",
                            "", entity.getTo_url(), 0, "");
                }else {//默认
                    Intent intent = new Intent(context, PaiDetailActivity.class);
                    intent.putExtra("id", entity.getId() + "");
                    context.startActivity(intent);
                }
            }
        });



    }
    
    /**
     * Divider visibility is left to the caller. bindView does not touch it, so a recycled row
     * keeps whatever the last call set.
     */
    public void hideDivider(){
        getView(R.id.divider).setVisibility(View.GONE);
    }

    public void showDivider(){
        getView(R.id.divider).setVisibility(View.VISIBLE);
    }


}
