/*
 * Shows a horizontal run of gifts from a list it owns, which setData replaces as a whole. Each
 * cell is inflated from item_gift_head. Its holder finds the image and count views once, and each
 * bind loads the picture through ImageUtils and writes the count.
 */
package com.pelmevex.app167925.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.gift.GiftDataEntity;
import com.pelmevex.app167925.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts a user has received, in a row on the home page: each gift's picture and count.
 */
public class GiftHeadAdapter extends RecyclerView.Adapter<GiftHeadAdapter.GiftViewHolder> {
    private Context context;
    private List<GiftDataEntity> gifts = new ArrayList<>();

    public GiftHeadAdapter(Context context) {
        this.context = context;
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gift_head, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        GiftDataEntity gift = gifts.get(position);
        // Concatenating with "" turns the image value into the text handed to ImageUtils.
        ImageUtils.loadImage(context, holder.giftImage, "" + gift.getImage());
        // A count of 3 shows as "x3".
        holder.numText.setText("x" + gift.getNum());
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    public void setData(List<GiftDataEntity> data) {
        // Clearing first makes setData replace the list rather than append to it. addAll copies
        // the references, so later changes to the caller's list do not show here.
        gifts.clear();
        gifts.addAll(data);
        notifyDataSetChanged();
    }

    static class GiftViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView giftImage;
        TextView numText;

        /**
         * Views are found once per holder, not on each bind.
         */
        GiftViewHolder(View itemView) {
            super(itemView);
            giftImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_gift);
            numText = (TextView) itemView.findViewById(R.id.tv_gift_num);
        }
    }
}
