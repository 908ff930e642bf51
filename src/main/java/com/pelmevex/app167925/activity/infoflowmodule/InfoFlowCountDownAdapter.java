/*
 * Renders one countdown block in a vlayout info flow: a single row with a countdown timer and a
 * two-column grid of link items, with or without a title header. The entity's show_title field
 * picks the layout in getItemViewType, onCreateViewHolder and bindData, so all three must agree.
 * bindData works out the remaining time from end_time, then either starts the timer or hides it.
 * When time is up, at bind or when the timer ends, it tells the OnCountDownFinishListener. It then
 * rebuilds the nested grid, whose cells go through bindItem for badges and click navigation.
 */
package com.pelmevex.app167925.activity.infoflowmodule;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.CountDownModuleTopView;
import com.pelmevex.app167925.activity.infoflowmodule.viewholder.BaseView;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowCountDownEntity;
import com.pelmevex.app167925.wedgit.divider.BottomGridDivider;
import com.pelmevex.app167925.wedgit.divider.CountDownItemDecoration;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfanyun.qfui.countdown.EasyCountDownTextureView;
import com.qianfanyun.qfui.recycleview.adapter.BaseQuickAdapter;
import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;
import com.qianfanyun.qfui.rlayout.RTextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelmevex.app167925.activity.infoflowmodule.commonview.ModuleTopView.ModuleTopViewConfig;
import com.pelmevex.app167925.util.CommonUtils;
import com.pelmevex.app167925.util.StatisticsUtils;
import com.pelmevex.app167925.util.ImageLoader;
public class InfoFlowCountDownAdapter extends QfModuleAdapter<InfoFlowCountDownEntity, BaseView> {
    /**
     * The adapter serves only this one entity, set at construction. The listener is called with no
     * null check, so it must be supplied.
     */
    public InfoFlowCountDownEntity entity;
    public Context context;
    public OnCountDownFinishListener listener;

    public InfoFlowCountDownAdapter(Context context, InfoFlowCountDownEntity entity, OnCountDownFinishListener listener) {
        this.context = context;
        this.entity = entity;
        this.listener = listener;
    }

    @Override
    public LayoutHelper createLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public InfoFlowCountDownEntity getData() {
        return entity;
    }

    /**
     * Returns one of two fixed type codes based only on show_title, so titled and title-less
     * blocks never share recycled holders.
     */
    @Override
    public int getItemViewType(int position) {
        if (entity.show_title == 0) {
            return 1035;
        } else {
            return 1034;
        }
    }

    /**
     * Ignores viewType and reads show_title again; this matches getItemViewType only while
     * show_title stays the same between the two calls.
     */
    @Override
    public BaseView onCreateViewHolder(ViewGroup parent, int viewType) {
        if (entity.show_title == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_count_down_no_title, parent, false);
            return new BaseView(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_info_flow_count_down, parent, false);
            return new BaseView(view);
        }
    }

    @Override
    public void bindData(@NonNull BaseView holder, int position, int type) {
        EasyCountDownTextureView textureView;
        // Without a title the timer sits directly in the row layout. With a title, the header view
        // owns the timer and is first set up from the entity's title and description fields.
        if (entity.show_title == 0) {
            textureView = holder.getView(R.id.count_down);
        } else {
            CountDownModuleTopView topView = holder.getView(R.id.top);
            ModuleTopViewConfig.Builder builder = new ModuleTopViewConfig.Builder();
            builder.setTitle(entity.title);
            builder.setShowTitle(entity.show_title);
            builder.setDescStatus(entity.desc_status);
            builder.setDescContent(entity.desc_content);
            builder.setDescDirect(entity.desc_direct);
            topView.setConfig(builder.build());
            textureView = topView.getEasyCountDownTextureView();
        }
        // end_time is given in seconds
        if (entity.end_time * 1000L - System.currentTimeMillis() <= 0) {
            // An expired block hides its timer and reports at once. This happens on every bind of
            // an expired entity, so the listener can be called more than once for the same
            // adapter.
            textureView.setVisibility(View.GONE);
            listener.onCountDownFinished(this);
        } else {
            textureView.setVisibility(View.VISIBLE);
            // The timer takes milliseconds, read again from the clock rather than reused from the
            // check above.
            textureView.setTime(entity.end_time * 1000L - System.currentTimeMillis());
            final EasyCountDownTextureView countDownView = textureView;
            textureView.setEasyCountDownListener(new EasyCountDownTextureView.EasyCountDownListener() {
                @Override
                public void onCountDownStop() {
                }

                @Override
                public void onCountDownTick(long l) {

                }

                @Override
                public void onCountDownStart() {
                    // Makes the timer visible again on start, since a recycled view may have been
                    // hidden by an earlier expired bind.
                    countDownView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onCountDownFinish() {
                    // Passes this adapter so the owner can tell which block's countdown ran out.
                    listener.onCountDownFinished(InfoFlowCountDownAdapter.this);
                }
            });
        }
        // Both row layouts must contain a RecyclerView with id recyclerView.
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // Clears decorations from an earlier bind before adding one, so rebinding a recycled
        // holder does not keep piling up dividers.
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }
        if (entity.show_title == 0) {
            // Both branches use a two-column grid and differ only in decoration and cell layout.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            recyclerView.addItemDecoration(new CountDownItemDecoration());
            // Builds a new adapter over entity.items on every bind. Each cell is handed to
            // bindItem together with the outer view type.
            recyclerView.setAdapter(new BaseQuickAdapter<InfoFlowCountDownEntity.ItemsBean, BaseViewHolder>(R.layout.item_info_flow_count_down_item_with_no_title, entity.items) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, InfoFlowCountDownEntity.ItemsBean item) {
                    bindItem(holder, item, type);
                }
            });
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            // The white divider's width is 15 dp, converted to pixels for the current screen.
            recyclerView.addItemDecoration(new BottomGridDivider(Color.parseColor("#ffffff"), CommonUtils.dp2px(context, 15.0F), 0, 0, 2));
            recyclerView.setAdapter(new BaseQuickAdapter<InfoFlowCountDownEntity.ItemsBean, BaseViewHolder>(R.layout.item_info_flow_count_down_item, entity.items) {
                @Override
                public void convert(@NonNull BaseViewHolder holder, InfoFlowCountDownEntity.ItemsBean item) {
                    bindItem(holder, item, type);
                }
            });
        }
    }

    /**
     * Fills one grid cell with a title, an icon, a corner badge chosen by subscript, and a click
     * handler. The position parameter receives bindData's view type, not the cell index, and that
     * value is what gets logged on click.
     */
    private void bindItem(@NonNull BaseViewHolder holder, InfoFlowCountDownEntity.ItemsBean item, int position) {
        holder.setText(R.id.tv_title, item.title);
        // Concatenating with "" turns a null icon into the text "null" instead of passing null.
        ImageLoader.loadImage((SimpleDraweeView) holder.getView(R.id.simpleDraweeView), "" + item.icon);
        SimpleDraweeView type = holder.getView(R.id.iv_type);
        RTextView typeNumber = holder.getView(R.id.iv_type_number);
        // subscript 0 or any unlisted value hides both badges. Values 1 and 2 show bundled images,
        // 3 loads subscript_icon, and 4 shows a number.
        if (item.subscript == 0) {
            type.setVisibility(View.GONE);
            typeNumber.setVisibility(View.GONE);
        } else if (item.subscript == 1) {
            type.setVisibility(View.VISIBLE);
            typeNumber.setVisibility(View.GONE);
            type.setImageResource(R.mipmap.new_green_icon);
        } else if (item.subscript == 2) {
            type.setVisibility(View.VISIBLE);
            typeNumber.setVisibility(View.GONE);
            type.setImageResource(R.mipmap.hot_red_icon);
        } else if (item.subscript == 3) {
            type.setVisibility(View.VISIBLE);
            typeNumber.setVisibility(View.GONE);
            ImageLoader.loadImage(type, "" + item.subscript_icon);
        } else if (item.subscript == 4) {
            type.setVisibility(View.GONE);
            typeNumber.setVisibility(View.VISIBLE);
            // subscript_content is parsed as a long, so it must be numeric text. Values over 99
            // are capped: "150" shows "99+" and "42" shows "42".
            if (Long.valueOf(item.subscript_content) > 99) {
                typeNumber.setText("99+");
            } else {
                typeNumber.setText(item.subscript_content);
            }
        } else {
            type.setVisibility(View.GONE);
            typeNumber.setVisibility(View.GONE);
        }
        // The click listener is replaced on every bind, so a recycled cell always opens its
        // current item's direct target.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.jumpToDirect(context, item.direct, item.need_login);
                // The logged position is the view type passed in from bindData.
                StatisticsUtils.addStatistics(2104, 0, position, 0);
            }
        });
    }

    /**
     * The whole block is one row; its items live in the nested grid.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Gets the finished adapter as a DelegateAdapter.Adapter, so the owner can pick out that block
     * in its list of delegate adapters.
     */
    public interface OnCountDownFinishListener {
        void onCountDownFinished(DelegateAdapter.Adapter adapter);
    }
}
