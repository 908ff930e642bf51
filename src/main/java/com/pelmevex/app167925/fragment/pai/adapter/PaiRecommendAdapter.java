/*
 * Binds recommended posts into image or video rows through BaseRecyclerAdapter.convert, wiring
 * avatar, like, reply, share and long-press listeners onto each row. Ad entries hide the share and
 * lower sections and open their ad target on tap. Other posts open PaiDetailActivity, while
 * shouldLoadMore's one-second window swallows a quick second tap. The bound nine-grid image views
 * are kept for callers through getImageLayouts and pruned when a row is recycled.
 */
package com.pelmevex.app167925.fragment.pai.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.PaiDetailActivity;
import com.pelmevex.app167925.base.adapter.BaseRecyclerAdapter;
import com.pelmevex.app167925.base.adapter.BaseViewHolder;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app167925.fragment.pai.listener.PaiHomeClickListener;
import com.pelmevex.app167925.fragment.pai.listener.PaiLikeClickListener;
import com.pelmevex.app167925.fragment.pai.listener.PaiLongClickListener;
import com.pelmevex.app167925.fragment.pai.listener.PaiReplyClickListener;
import com.pelmevex.app167925.fragment.pai.listener.PaiShareClickListener;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.YcNineImageLayout.YcNineGridView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PaiRecommendAdapter extends BaseRecyclerAdapter<InfoFlowPaiItem> {

    private FragmentManager fragmentManager;
    /**
     * Expanded or collapsed text state shared across binds and handed to setExpandableText
     * together with the row's layout position.
     */
    private SparseBooleanArray expandedStates;
    /**
     * Nine-grid views, added in convert for image rows and removed in onViewRecycled.
     */
    private Set<YcNineGridView> imageLayouts;
    private Set<SimpleDraweeView> draweeViews;
    Boolean enabled = true;
    /**
     * Time of the previous text tap in milliseconds, read and updated by shouldLoadMore.
     */
    long lastClickTime = 0;

    public PaiRecommendAdapter(List<InfoFlowPaiItem> data, FragmentManager manager) {
        super(data);
        fragmentManager = manager;
        // Layouts are registered only when the first data list is non-empty: type 0 for image
        // posts, type 1 for video posts.
        if (data.size() > 0) {
            addItemType(0, R.layout.pai_recommend_image_content);
            addItemType(1, R.layout.pai_recommend_video_content);
        }
        expandedStates = new SparseBooleanArray();
        imageLayouts = new HashSet<>();
        draweeViews = new HashSet<>();
        enabled = AppSettings.getInstance().isAdEnabled();
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoFlowPaiItem item) {
        final InfoFlowPaiEntity entity = item.getInfoFlowEntity();
        // Rows whose item has no entity are left unbound.
        if (entity == null) return;
        // The divider is hidden on the first row and shown on every other row.
        if (helper.getAdapterPosition() == 0) helper.setGone(R.id.divider);
        else helper.setVisible(R.id.divider, true);
        helper.setImage(context, R.id.simpleDraweeView_head, entity.getAvatar())
                .setOnClickListener(R.id.simpleDraweeView_head, new PaiHomeClickListener(context, entity.getUser_id()))
                .setText(R.id.tv_name, entity.getNickname())
                .setText(R.id.tv_time, entity.getCreated_at())
                .setUserLevel(entity.getGender(), entity.getU_level(), entity.getLv_name(), entity.getIs_join_meet(), entity.getGroup_name(), entity.getGroup_color())
                .setOnClickListener(R.id.ll_below, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setLikeState(context, R.id.img_zan, entity.getIs_liked())
                .setReplyList(context, entity.getReply_num(), entity, fragmentManager, this)
                .setExpandableText(context, expandedStates, helper.getLayoutPosition(), R.id.expand_text_view, R.id.expandable_text,
                        entity.getContent(), entity.getTags(), entity.getUser_id(), entity.getModule_from())
                .setOnClickListener(R.id.expandable_text, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ads go to their configured target, with to_id as a string; a non-ad tap
                        // opens the detail screen unless it comes within a second of the previous
                        // tap.
                        if (entity.getIs_ad() == 1) {
                            ResourceUtils.openAdTarget(context, entity.getTo_type(), entity.getTo_id() + "", "", entity.getTo_url(), 0, "");
                        } else {
                            if (shouldLoadMore()) {
                            } else {
                                Intent intent = new Intent(context, PaiDetailActivity.class);
                                intent.putExtra("id", entity.getId() + "");
                                context.startActivity(intent);
                            }
                        }
                    }
                })
                .setOnLongClickListener(R.id.expandable_text, new PaiLongClickListener(context, ((TextView) helper.getView(R.id.expandable_text)).getText().toString()))
                .setOnClickListener(R.id.tv_share, new PaiShareClickListener(context, entity))
                .setOnClickListener(R.id.ll_zan_operation, new PaiLikeClickListener(context, entity, this, helper))
                .setOnClickListener(R.id.tv_pinglun, new PaiReplyClickListener(entity, context, helper.getView(R.id.tv_pinglun).getWindowToken(), fragmentManager, this));
        if (TextUtils.isEmpty(entity.getAddress())) {
            helper.setGone(R.id.address_Layout);
        } else {
            helper.setVisible(R.id.address_Layout, true);
            helper.setText(R.id.tv_address, entity.getAddress());
        }
        // Ad rows hide sharing and the lower bar, and show the promo mark only when show_ad is
        // positive; normal rows show both and never the mark.
        if (entity.getIs_ad() == 1) {//广告
            helper.setGone(R.id.share_layout);
            helper.setGone(R.id.ll_below);
            if (entity.getShow_ad() > 0) {
                helper.setVisible(R.id.imv_tuiguang, true);
            } else {
                helper.setGone(R.id.imv_tuiguang);
            }
        } else {
            helper.setVisible(R.id.share_layout, true);
            helper.setVisible(R.id.ll_below, true);
            helper.setGone(R.id.imv_tuiguang);
        }
        if (entity.getVip() == 0) {
            helper.setGone(R.id.imv_vip);
        } else {
            helper.setVisible(R.id.imv_vip, true);
        }

        // Type 0 fills the nine-image grid and records it; type 1 binds nothing extra; other types
        // only log a warning.
        if (data.size() > 0) {
            switch (helper.getItemViewType()) {
                case 0://内容以图片为主
                    helper.setNineGridImages(helper.getLayoutPosition(), R.id.imageLayout, entity);
                    imageLayouts.add(helper.bindNineGridView(R.id.imageLayout, entity));
                    break;
                case 1: //video
                    break;
                default:
                    LogUtil.warn("不支持的布局类型");
                    break;
            }
        }
    }

    /**
     * Returns true when at most 1000 ms have passed since the previous call, and always records
     * the current time. E.g. a tap 600 ms after the previous one returns true, and a tap 1400 ms
     * after that returns false; the first call compares against 0 and returns false.
     */
    public boolean shouldLoadMore() {
        long now = System.currentTimeMillis();
        long diff = now - lastClickTime;
        lastClickTime = now;
        return (diff <= 1000);
    }

    /**
     * Overrides the flag taken from AppSettings.isAdEnabled at construction.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Set<YcNineGridView> getImageLayouts() {
        return imageLayouts;
    }

    public Set<SimpleDraweeView> getDraweeViews() {
        return draweeViews;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        BaseViewHolder baseHolder = (BaseViewHolder) holder;
        // Drops the recycled row's grid view from the tracked set, so the set does not keep
        // recycled rows.
        imageLayouts.remove(baseHolder.getNineGridView(R.id.imageLayout));
    }
}
