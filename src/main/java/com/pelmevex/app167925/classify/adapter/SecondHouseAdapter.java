/*
 * Binds one classified listing, a ClassifyItemEntity, into a single row inflated from
 * item_classify_price, as a module adapter that reports one item and one fixed view type.
 * onBindViewHolder fills the row from the entity and its VarInListEntity: title, address, price,
 * tags, first image, category tag, top or time text and the done marker. It then installs a click
 * listener that opens the entity's direct target, sets clicked, posts SecondHouseClickEvent on the
 * application bus and requests a rebind. Any exception while binding is caught and printed, so a
 * throwing getter leaves the rest of the row unbound for that pass.
 */
package com.pelmevex.app167925.classify.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.classify.entity.ClassifyItemEntity;
import com.pelmevex.app167925.classify.entity.VarInListEntity;
import com.pelmevex.app167925.wedgit.UserLevelLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import com.pelmevex.app167925.base.module.AdapterHelper;
import com.pelmevex.app167925.base.module.SimpleAdapterHelper;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.event.classify.SecondHouseClickEvent;
import com.pelmevex.app167925.util.CommonUtils;
import com.pelmevex.app167925.util.StatisticsUtils;
import com.pelmevex.app167925.wedgit.TagDrawable;

public class SecondHouseAdapter extends QfModuleAdapter<ClassifyItemEntity, BaseViewHolder> {

    public Context context;
    public ClassifyItemEntity entity;
    /**
     * Set to true only by this adapter's click handler; when it or entity.isClicked() is true,
     * each bind draws the title in the read colour 8e8e8e.
     */
    public boolean clicked = false;

    public SecondHouseAdapter(Context context, ClassifyItemEntity entity) {
        this.context = context;
        this.entity = entity;
    }

    @Override
    public int getItemCount() {
        // The adapter always holds exactly one row, the entity passed to the constructor.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The same type is returned for every position, since there is only one row.
        return 316;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false: the parent only supplies layout params, and the RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_classify_price, viewGroup, false);
        return new BaseViewHolder(view);
    }

    @Override
    public AdapterHelper onCreateAdapterHelper() {
        return new SimpleAdapterHelper();
    }

    @Override
    public ClassifyItemEntity getData() {
        return entity;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, final int position, final int subPosition) {
        // A null title, address, price or category getter throws a NullPointerException, which the
        // catch below swallows, so the later views keep their previous state.
        try {
            VarInListEntity inListEntity = entity.getVarInList();
            if (inListEntity != null) {

                // 标题
                holder.setText(R.id.tv_content, inListEntity.getTitle().getVal());
                // Unread colour 333333 only when neither the local clicked flag nor the entity's
                // own flag is set.
                if (!clicked && !entity.isClicked()) {
                    holder.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.color_333333));
                } else {
                    holder.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.color_8e8e8e));
                }

                // 地址
                holder.setText(R.id.tv_location, inListEntity.getAddress().getVal());

                // 价格
                holder.setText(R.id.tv_price, inListEntity.getPrice().getVal());
                UserLevelLayout llBottom = holder.getView(R.id.userLayout);
                // Tags show only for a non-empty list. INVISIBLE rather than GONE keeps the row
                // height stable. The second argument to setTags is whether a red package is
                // attached.
                if (inListEntity.getTags() != null && inListEntity.getTags().getVal().size() > 0) {
                    llBottom.setVisibility(View.VISIBLE);
                    llBottom.setTags(inListEntity.getTags().getVal(), entity.getRedpackage() != null, false);
                } else {
                    llBottom.setVisibility(View.INVISIBLE);
                }

                // 图片
                SimpleDraweeView imageView = holder.getView(R.id.smv_image);
                // Only the first image is loaded. With no images, or an empty first URL, the view
                // keeps whatever image it already had.
                if (inListEntity.getImages() != null && inListEntity.getImages().getVal().size() > 0) {
                    if (!StringUtils.isEmpty(inListEntity.getImages().getVal().get(0).getUrl())) {
                        imageView.setImageURI(inListEntity.getImages().getVal().get(0).getUrl());
                    }
                }
            }

            //显示分类标签
            if (!StringUtils.isEmpty(entity.getCategory().getName())) {
                holder.getView(R.id.iv_tag).setVisibility(View.VISIBLE);
                TagDrawable drawable = new TagDrawable(context, entity.getCategory().getName(), Color.WHITE, ConfigHelper.getColorMainInt(context), true);
                // A Drawable needs bounds before it can be drawn, so it is sized to its intrinsic
                // width and height.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.getView(R.id.iv_tag).setBackgroundDrawable(drawable);
            } else {
                holder.getView(R.id.iv_tag).setVisibility(View.GONE);
            }

            // 显示时间及置顶信息
            TextView tv_top = holder.getView(R.id.tv_set_top);
            // Top wins over time: a pinned entry shows 置顶 in orange, otherwise operate_time in
            // grey, otherwise the text is cleared.
            if (entity.isTop_effective()) {
                tv_top.setText("置顶");
                tv_top.setTextColor(context.getResources().getColor(R.color.color_ffa103));
            } else if (!StringUtils.isEmpty(entity.getOperate_time())) {
                tv_top.setText(entity.getOperate_time());
                tv_top.setTextColor(context.getResources().getColor(R.color.color_999999));
            } else {
                tv_top.setText("");
            }

            //显示完结状态
            ImageView iv_result = holder.getView(R.id.iv_done);
            // The done marker shows only when getDone() is exactly 1; any other value hides it.
            if (entity.getDone() == 1) {
                iv_result.setVisibility(View.VISIBLE);
            } else {
                iv_result.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click does nothing unless the jump target, getDirect(), is set.
                    if (!StringUtils.isEmpty(entity.getDirect())) {
                        // Quick repeated taps are dropped, so the target is opened and the event
                        // posted at most once per burst.
                        if (CommonUtils.isFastDoubleClick())
                            return;
                        CommonUtils.openDirect(context, entity.getDirect(), false);
                        clicked = true;
                        MyApplication.getBus().post(new SecondHouseClickEvent(entity.getInfo_id()));
                        // The title turns grey at once, and notifyItemChanged rebinds the row,
                        // where clicked now being true keeps the same colour.
                        holder.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.color_8e8e8e));
                        notifyItemChanged(position);

                        // The click is recorded with the row position, the sub-position and the
                        // info id.
                        StatisticsUtils.recordItemClick(position, entity.getInfo_id(), subPosition, entity.getInfo_id());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
