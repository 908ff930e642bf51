/*
 * Shows each gift of a list as a grid cell with its cover, name and a price label, and ties every
 * cell to the shared GiftSelectionManager. Tapping a cell hands its gift to the manager. The
 * manager then calls every listener that a bind registered under a gift's gid. Each listener
 * either marks its cell as selected, with a raised body, optional popularity text and a pulsing
 * cover, or clears all of that.
 */
package com.pelmevex.app167925.wedgit.dialog.gift;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.adapter.BaseViewHolder;
import com.pelmevex.app167925.entity.gift.GiftDialogEntity;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GiftDialogEntity> gifts = new ArrayList<>();

    public GiftAdapter(Context context, List<GiftDialogEntity> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    /**
     * viewType is ignored, so every row uses the same layout. Inflating with attach set to false
     * leaves adding the view to the RecyclerView.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_send_gift, parent, false);
        BaseViewHolder holder = new BaseViewHolder(v);
        return holder;
    }

    public void bindHolder(final BaseViewHolder holder, int position) {

        final GiftDialogEntity gift = gifts.get(position);

        holder.setImageUrl(R.id.sdv_gift, gift.getCover());
        holder.setText(R.id.tv_gift_name, gift.getName());

        // Type picks the price text: 0 gives the fixed free label, 1 the gold amount followed by
        // the currency name from BaseSettingManager, and 2 the cash amount with a yuan suffix. Any
        // other type sets no price text here.
        if (gift.getType() == 0) {
            holder.setText(R.id.tv_gift_price, "免费");
        } else if (gift.getType() == 1) {
            holder.setText(R.id.tv_gift_price, gift.getGold() + BaseSettingManager.getInstance().getGoldName());
        } else if (gift.getType() == 2) {
            holder.setText(R.id.tv_gift_price, gift.getCash() + "元");
        }

        // Each axis scales from 1.0 to 1.1 and back, repeating until cancelled. The set's 2000 ms
        // duration is applied to both animators, so one pulse takes two seconds.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(holder.getView(R.id.sdv_gift), "scaleX", new float[]{1.0f, 1.1f, 1.0f});
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(holder.getView(R.id.sdv_gift), "scaleY", new float[]{1.0f, 1.1f, 1.0f});
        animatorY.setRepeatCount(ValueAnimator.INFINITE);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(2000);
        animatorSet.playTogether(animatorX, animatorY);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftSelectionManager
                        .getInstance()
                        .select(gift);
            }
        });

        // The tag records which gift this row shows now. The listener compares it by identity, so
        // a listener left over from an earlier bind of this holder to another gift does nothing.
        holder.rootView.setTag(R.id.sdv_gift, gift);
        // Listeners are stored by gid, so binding the same gift again replaces its earlier
        // listener.
        GiftSelectionManager.getInstance().addListener(gift.getGid(), new GiftSelectionManager.SelectionListener() {
            @Override
            public void onSelected(GiftDialogEntity entity) {
                if (holder.rootView.getTag(R.id.sdv_gift) != gift) {
                    return;
                }
                // Only the listener whose gift has the selected gid highlights its cell; the
                // others reset theirs.
                if (entity != null && entity.getGid() == gift.getGid()) {
                    holder.setVisible(R.id.bg_selected, true);
                    // A positive hot value gets an explicit plus, so 5 gives the popularity string
                    // then "+5". A negative value already carries its minus sign, so -3 gives
                    // "-3".
                    if (gift.getHot() != 0) {
                        holder.setVisible(R.id.tv_popularity, true);
                        if (gift.getHot() > 0) {
                            holder.setText(R.id.tv_popularity, context.getString(R.string.popularity) + "+" + gift.getHot());
                        } else {
                            holder.setText(R.id.tv_popularity, context.getString(R.string.popularity) + gift.getHot());
                        }
                        // The body is lifted 12 dp to make room for the popularity line, or 7 dp
                        // when that line is hidden.
                        holder.getView(R.id.ll_gift).setTranslationY(-ResourceUtils.dp2px(context, 12.0F));
                    } else {
                        holder.setVisible(R.id.tv_popularity, false);
                        holder.getView(R.id.ll_gift).setTranslationY(-ResourceUtils.dp2px(context, 7.0F));
                    }
                    animatorSet.start();
                } else {
                    holder.getView(R.id.ll_gift).setTranslationY(0);
                    holder.setVisible(R.id.bg_selected, false);
                    holder.setGone(R.id.tv_popularity);
                    animatorSet.cancel();
                }
            }

            @Override
            public void onDeselected() {
                holder.getView(R.id.ll_gift).setTranslationY(0);
                holder.setVisible(R.id.bg_selected, false);
                holder.setGone(R.id.tv_popularity);
                animatorSet.cancel();
            }
        });
    }
}
