/*
 * Renders one job posting as a single row: position title, pay, tags, company, pinned label,
 * operate time and a done mark, all taken from the entity given to the constructor. The base
 * module adapter uses getItemCount (always 1), getItemViewType and onCreateViewHolder to inflate
 * item_classify_recruit. onBindViewHolderWithOffset then fills it. The clicked field is set by the
 * row's click listener and read on later binds, so a visited posting keeps its grey title.
 */
package com.pelmevex.app167925.classify.adapter;

import android.content.Context;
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

import com.pelmevex.app167925.event.classify.ClassifyReadEvent;
import com.pelmevex.app167925.util.JumpUtils;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.base.module.AdapterHelper;
import com.pelmevex.app167925.base.module.SimpleAdapterHelper;

public class RecruitAdapter extends QfModuleAdapter<ClassifyItemEntity, BaseViewHolder> {
    public Context context;
    public ClassifyItemEntity entity;
    /**
     * Set after a tap on the row. Read together with entity.isClicked() to choose the grey title
     * color.
     */
    public boolean clicked = false;

    public RecruitAdapter(Context context, ClassifyItemEntity module) {
        this.context = context;
        this.entity = module;
    }

    @Override
    public AdapterHelper onCreateLayoutHelper() {
        return new SimpleAdapterHelper();
    }

    @Override
    public ClassifyItemEntity getData() {
        return entity;
    }

    @Override
    public int getItemViewType(int position) {
        return 316;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classify_recruit, parent, false);
        return new BaseViewHolder(view);
    }


    @Override
    public void onBindViewHolderWithOffset(@NonNull BaseViewHolder holder, int position, int offset) {
        // Any exception from a missing field, such as a null value wrapper, is caught and printed.
        // The steps after the failing one are skipped for that bind.
        try {
            VarInListEntity item = entity.getVarInList();
            holder.setText(R.id.tv_position, (CharSequence) item.getPosition().getVal());

            if (clicked || entity.isClicked()) {
                holder.setTextColor(R.id.tv_position, ContextCompat.getColor(context, R.color.color_8e8e8e));
            } else {
                holder.setTextColor(R.id.tv_position, ContextCompat.getColor(context, R.color.color_333333));
            }

            // An empty payment shows the discuss_personally string instead of a blank price.
            if (StringUtils.isEmpty(item.getPayment().getVal())) {
                holder.setText(R.id.tv_price, (CharSequence) context.getResources().getString(R.string.discuss_personally));
            } else {
                holder.setText(R.id.tv_price, (CharSequence) item.getPayment().getVal());
            }

            UserLevelLayout ullTag = (UserLevelLayout) holder.getView(R.id.ull_tag);
            ullTag.setTags(
                    item.getTags() != null ? item.getTags().getVal() : null,
                    entity.getRedpackage() != null,
                    false
            );

            holder.setText(R.id.tv_company, (CharSequence) item.getCompany().getVal());

            TextView tv_set_top = (TextView) holder.getView(R.id.tv_set_top);
            // GONE frees the label's space when the posting is not pinned.
            if (entity.isTop_effective()) {
                tv_set_top.setVisibility(View.VISIBLE);
            } else {
                tv_set_top.setVisibility(View.GONE);
            }

            holder.setText(R.id.tv_time, (CharSequence) entity.getOperate_time());

            ImageView iv_done = (ImageView) holder.getView(R.id.iv_done);
            // Only done == 1 shows the done mark. Any other value hides it.
            if (entity.getDone() == 1) {
                iv_done.setVisibility(View.VISIBLE);
            } else {
                iv_done.setVisibility(View.GONE);
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing without a direct link, and repeated fast taps are dropped
                    // by JumpUtils.isFastClick.
                    if (!StringUtils.isEmpty(entity.getDirect())) {
                        if (JumpUtils.isFastClick()) {
                            return;
                        }
                        JumpUtils.jump(context, entity.getDirect(), false);
                        // clicked is set before notifyItemChanged so the rebind keeps the grey
                        // color. The read event carries the info id on the application bus.
                        clicked = true;
                        MyApplication.getBus().post(new ClassifyReadEvent(entity.getInfo_id()));
                        holder.setTextColor(R.id.tv_position, ContextCompat.getColor(context, R.color.color_8e8e8e));
                        notifyItemChanged(position);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return 1;
    }
}
