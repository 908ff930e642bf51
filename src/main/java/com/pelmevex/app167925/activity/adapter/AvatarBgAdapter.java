/*
 * Offers a fixed set of background images as a scrolling list of tiles. Each tile shows the image
 * at the same index of BACKGROUNDS. A tap reports that index to the listener set with
 * setBgSelectListener, and with no listener set taps do nothing.
 */
package com.pelmevex.app167925.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmevex.app167925.R;

/**
 * The twelve home-page backgrounds to pick from; a tap hands the 0-based position on.
 */
public class AvatarBgAdapter extends RecyclerView.Adapter<AvatarBgAdapter.BgViewHolder> {
    /**
     * The array order defines the reported positions: position 0 is bg_webp_1 and position 11 is
     * bg_webp_12. Its length is also the item count.
     */
    private static final int[] BACKGROUNDS = new int[]{R.mipmap.bg_webp_1, R.mipmap.bg_webp_2, R.mipmap.bg_webp_3,
            R.mipmap.bg_webp_4, R.mipmap.bg_webp_5, R.mipmap.bg_webp_6, R.mipmap.bg_webp_7, R.mipmap.bg_webp_8,
            R.mipmap.bg_webp_9, R.mipmap.bg_webp_10, R.mipmap.bg_webp_11, R.mipmap.bg_webp_12};
    private Context context;
    private BgSelectListener bgSelectListener;

    public interface BgSelectListener {
        void onBgSelected(int position);
    }

    public AvatarBgAdapter(Context context) {
        this.context = context;
    }

    public void setBgSelectListener(BgSelectListener listener) {
        this.bgSelectListener = listener;
    }

    @Override
    public BgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_avatar_bg, parent, false));
    }

    @Override
    public void onBindViewHolder(final BgViewHolder holder, int position) {
        // position indexes straight into the array, and the item count equals the array length, so
        // it stays in range.
        holder.bgImage.setImageResource(BACKGROUNDS[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bgSelectListener != null) {
                    // The position is read at tap time rather than taken from the bind.
                    // RecyclerView returns NO_POSITION (-1) if the tile is no longer part of the
                    // adapter.
                    bgSelectListener.onBgSelected(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return BACKGROUNDS.length;
    }

    static class BgViewHolder extends RecyclerView.ViewHolder {
        ImageView bgImage;

        BgViewHolder(View itemView) {
            super(itemView);
            bgImage = (ImageView) itemView.findViewById(R.id.iv_bg);
        }
    }
}
