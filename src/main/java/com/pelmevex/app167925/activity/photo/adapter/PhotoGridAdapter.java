/*
 * Shows a list of PhotoInfoEntity as grid cells: the image, a cover over masked photos, and a mark
 * when the photo has a video URL. The list is held as given and read at each bind and count. Taps
 * are passed with their position to a listener set through setOnItemClickListener.
 */
package com.pelmevex.app167925.activity.photo.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.my.PhotoInfoEntity;
import com.pelmevex.app167925.util.StringUtils;

import java.util.List;

/**
 * A user's make-friends photos in a grid. The first photo always shows; under a mask (status other
 * than 0 and 3) the others show covered. Taps go to the listener with the position.
 */
public class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * The caller's list, not a copy; changes to it show after the adapter is notified.
     */
    private final List<PhotoInfoEntity> photos;
    /**
     * May stay null, in which case taps do nothing.
     */
    private OnItemClickListener listener;

    public PhotoGridAdapter(Context context, List<PhotoInfoEntity> photos) {
        this.context = context;
        this.photos = photos;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_make_friend_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        PhotoInfoEntity photo = photos.get(position);
        int mask = photo.getMaskStatus();
        // Position 0 is never covered. For example, at position 2 mask 1 is covered while mask 0
        // or 3 is not.
        boolean covered = position > 0 && mask != 0 && mask != 3;
        // A null URL becomes an empty string, so Uri.parse is not given null.
        holder.image.setImageURI(Uri.parse(photo.getUrl() == null ? "" : photo.getUrl()));
        holder.cover.setVisibility(covered ? View.VISIBLE : View.GONE);
        // The video mark depends only on a non-empty video URL, independent of the mask.
        holder.videoMark.setVisibility(!StringUtils.isEmpty(photo.getVideo_url()) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position the cell had when it was bound.
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        TextView cover;
        ImageView videoMark;

        Holder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.sdv_image);
            cover = (TextView) itemView.findViewById(R.id.tv_cover);
            videoMark = (ImageView) itemView.findViewById(R.id.imv_video);
        }
    }
}
