/*
 * Renders one classified listing as a single row with a cover image, a title led by a category
 * badge, tags, a phone button, an address, and pinned and done markers. The base module adapter
 * gets the row count from getItemCount, which is always 1, and the view type from getItemViewType.
 * It inflates item_classify_phone in onCreateViewHolder and fills it in
 * onBindViewHolderWithOffset. The entity passed to the constructor is the only data source. The
 * clicked flag links the row's click listener to later binds, so a visited row keeps its grey
 * title.
 */
package com.pelmevex.app167925.classify.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.qianfanyun.qfui.recycleview.adapter.BaseViewHolder;
import com.pelmevex.app167925.base.module.QfModuleAdapter;
import com.pelmevex.app167925.classify.entity.ClassifyItemEntity;
import com.pelmevex.app167925.classify.entity.VarInListEntity;
import com.pelmevex.app167925.wedgit.UserLevelLayout;
import com.qianfanyun.skinlibrary.helper.ConfigHelper;

import com.pelmevex.app167925.event.classify.ClassifyReadEvent;
import com.pelmevex.app167925.util.JumpUtils;
import com.pelmevex.app167925.wedgit.dialog.PhoneCallDialog;
import com.pelmevex.app167925.wedgit.TagDrawable;
import com.pelmevex.app167925.c.emoji.EmojiHelper;
import android.text.style.ImageSpan;
import com.pelmevex.app167925.util.UserManager;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.base.module.AdapterHelper;
import com.pelmevex.app167925.base.module.SimpleAdapterHelper;

public class HouseKeepAdapter extends QfModuleAdapter<ClassifyItemEntity, BaseViewHolder> {

    public Context context;
    public ClassifyItemEntity entity;
    /**
     * Created on the first phone tap and reused for every later tap on this row.
     */
    public PhoneCallDialog dialer;
    /**
     * Set by the row click listener. Together with entity.isClicked(), it decides the grey read
     * color on each bind.
     */
    public boolean clicked = false;

    public HouseKeepAdapter(Context context, ClassifyItemEntity module) {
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
        // Every position gets the same view type, since the adapter only ever has one row.
        return 316;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classify_phone, parent, false);
        return new BaseViewHolder(view);
    }


    @Override
    public void onBindViewHolderWithOffset(@NonNull BaseViewHolder holder, int position, int offset) {
        // Any exception from a missing field, such as a null value wrapper or an empty image list
        // at get(0), is caught and printed. Binding stops at that step, so the views after it keep
        // whatever they showed before.
        try {
            VarInListEntity item = entity.getVarInList();
            holder.setImageUrl(R.id.smv_image, item.getImages().getVal().get(0).getUrl());


            if (entity.getCategory() != null && !TextUtils.isEmpty(entity.getCategory().getName())) {
                // The leading '#' is a placeholder character that the span below replaces with the
                // category badge. The space keeps the badge apart from the title.
                SpannableStringBuilder builder = new SpannableStringBuilder("# " + item.getTitle().getVal());
                TagDrawable myImageSpan = new TagDrawable(context, entity.getCategory().getName(), Color.WHITE, ConfigHelper.getColorMainInt(context), true);
                // An ImageSpan draws its drawable inside the drawable's bounds, so the badge must
                // be sized to its intrinsic width and height or it would not show.
                myImageSpan.setBounds(0, 0, myImageSpan.getIntrinsicWidth(), myImageSpan.getIntrinsicHeight());
                EmojiHelper.VerticalCenterImageSpan span = new EmojiHelper.VerticalCenterImageSpan(myImageSpan, ImageSpan.ALIGN_BASELINE);
                // The span covers index 0 to 1 only, which is just the '#', so the title text
                // itself stays unstyled.
                builder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_content, builder);
            } else {
                holder.setText(R.id.tv_content, (CharSequence) item.getTitle().getVal());
            }

            // Grey marks the row as read, either from a tap in this adapter or from the entity's
            // own flag.
            if (clicked || entity.isClicked()) {
                holder.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.color_8e8e8e));
            } else {
                holder.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.color_333333));
            }

            UserLevelLayout userLayout = (UserLevelLayout) holder.getView(R.id.userLayout);
            // The tag list is null when the item has no tags wrapper. The second argument is true
            // only when a red package is attached.
            userLayout.setTags(
                    item.getTags() != null ? item.getTags().getVal() : null,
                    entity.getRedpackage() != null,
                    false
            );

            ImageView phoneIv = (ImageView) holder.getView(R.id.iv_phone);

            final String mobile = item.getMobile().getVal();
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift
            // between items with and without a number.
            if (StringUtils.isEmpty(mobile)) {
                phoneIv.setVisibility(View.INVISIBLE);
            } else {
                phoneIv.setVisibility(View.VISIBLE);
            }

            phoneIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A user who is not logged in is sent to LoginActivity and no call is offered.
                    // They must tap again after logging in.
                    if (!UserManager.getInstance().isLoggedIn()) { //登录状态
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        return;
                    }

                    // The dialog needs a number, so a tap with an empty one does nothing.
                    if (!StringUtils.isEmpty(mobile)) {
                        if (dialer == null) {
                            dialer = new PhoneCallDialog(context);
                        }
                        dialer.showNumber(mobile);
                    }

                }
            });

            holder.setText(R.id.tv_location, (CharSequence) item.getAddress().getVal());

            TextView tv_set_top = (TextView) holder.getView(R.id.tv_set_top);
            // INVISIBLE keeps the pinned label's space whether or not the entry is pinned.
            if (entity.isTop_effective()) {
                tv_set_top.setVisibility(View.VISIBLE);
            } else {
                tv_set_top.setVisibility(View.INVISIBLE);
            }

            ImageView iv_done = (ImageView) holder.getView(R.id.iv_done);
            // Only done == 1 shows the done mark. Any other value hides it with GONE.
            if (entity.getDone() == 1) {
                iv_done.setVisibility(View.VISIBLE);
            } else {
                iv_done.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows without a direct link ignore taps entirely, so they never turn grey.
                    if (!StringUtils.isEmpty(entity.getDirect())) {
                        // Rapid repeated taps are dropped, so the target opens once.
                        if (JumpUtils.isFastClick()) {
                            return;
                        }
                        JumpUtils.jump(context, entity.getDirect(), false);
                        // clicked is set before the rebind so that the next
                        // onBindViewHolderWithOffset picks the grey color. A ClassifyReadEvent
                        // with the entry's info id is posted on the application bus.
                        clicked = true;
                        MyApplication.getBus().post(new ClassifyReadEvent(entity.getInfo_id()));
                        // The grey is applied to this holder at once. notifyItemChanged then
                        // rebinds the row at the position captured when it was bound.
                        holder.setTextColor(R.id.tv_content, ContextCompat.getColor(context, R.color.color_8e8e8e));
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
