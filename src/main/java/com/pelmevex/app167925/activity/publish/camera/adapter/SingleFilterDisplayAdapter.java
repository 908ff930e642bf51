/*
 * Feeds the camera's looping filter strip. Each position shows a filter's thumbnail and label, and
 * a tap reports that position to the listener. The position is the entry's index in the array
 * given at construction.
 */
package com.pelmevex.app167925.activity.publish.camera.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.annotation.NonNull;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.publish.camera.CameraConfig;
import com.pelmevex.app167925.base.adapter.BaseViewHolder;
import com.pelmevex.app167925.wedgit.camera.filter.SingleLoopAdapter;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

import de.hdodenhof.circleimageview.CircleImageView;

import com.pelmevex.app167925.util.BitmapUtils;
//展示单独的filter，预览效果
public class SingleFilterDisplayAdapter extends SingleLoopAdapter<BaseViewHolder> {
    public Context context;
    public PLBuiltinFilter[] filters;
    public OnFilterClickListener clickListener;

    public SingleFilterDisplayAdapter(Context context, PLBuiltinFilter[] filters) {
        this.context = context;
        this.filters = filters;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int position, int viewType) {
        CircleImageView imvFilter = baseViewHolder.getView(R.id.imv_filter);
        TextView tvFilter = baseViewHolder.getView(R.id.tv_filter);
        // The no-filter entry gets a fixed icon and a generic label instead of an asset thumbnail
        // and its getDisplayName label.
        if ("0_none".equals(filters[position].getName())) {
            imvFilter.setImageResource(R.mipmap.icon_camera_no_filter);
            tvFilter.setText("滤镜");
        } else {
            // Decodes the thumbnail from assets again on every bind; for entries from
            // CameraConfig.getFilters the path has the form filters/<name>/thumb.png.
            Bitmap filterBitmap = BitmapUtils.decodeAsset(context, filters[position].getAssetFilePath());
            imvFilter.setImageBitmap(filterBitmap);
            tvFilter.setText(CameraConfig.getDisplayName(filters[position].getName()));
        }
        // A fresh listener on each bind replaces the one left on a recycled view, so a tap reports
        // the position last bound; taps before setClickListener do nothing.
        baseViewHolder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });

    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_display_filter, viewGroup, false);

        return new BaseViewHolder(view);
    }

    @Override
    public int getRealItemCount() {
        // Positions handed to onBindViewHolder must stay below this length, or the array lookup
        // throws.
        return filters.length;
    }

    public interface OnFilterClickListener {
        public void onItemClick(int position);
    }

    public void setClickListener(OnFilterClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
