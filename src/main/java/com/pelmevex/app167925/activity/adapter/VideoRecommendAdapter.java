/*
 * Shows recommended short videos, each row a cover image and its text. A tap opens the video's
 * direct link through CommonUtils.startLink. The adapter keeps the caller's list by reference and
 * reads its size on every call, so it reflects changes to that list only after the caller notifies
 * it.
 */
package com.pelmevex.app167925.activity.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.infoflowmodule.ShortVideoEntity;
import com.pelmevex.app167925.util.CommonUtils;
import com.pelmevex.app167925.util.ImageLoader;

import java.util.List;

/**
 * The recommended short videos: cover and text; a tap opens the video's link.
 */
public class VideoRecommendAdapter extends RecyclerView.Adapter<VideoRecommendAdapter.Holder> {
    private final Context context;
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly.
     */
    private final List<ShortVideoEntity> videos;

    public VideoRecommendAdapter(Context context, List<ShortVideoEntity> videos) {
        this.context = context;
        this.videos = videos;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_video_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ShortVideoEntity video = videos.get(position);
        // The cover is the first attachment's URL. With no attachments the image is cleared, so a
        // recycled row does not keep the previous video's cover.
        if (video.getAttaches() != null && !video.getAttaches().isEmpty()) {
            ImageLoader.displayImage(holder.cover, video.getAttaches().get(0).getUrl());
        } else {
            // The cast selects the Uri overload of setImageURI, because a bare null could match
            // more than one overload.
            holder.cover.setImageURI((Uri) null);
        }
        holder.content.setText(video.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too soon after the previous one, as isFastClick judges, are
                // dropped, so a double tap does not open the link twice.
                if (!CommonUtils.isFastClick()) {
                    CommonUtils.startLink(context, video.getDirect(), false);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Looks the two views up once when the holder is created, so binding does not repeat
     * findViewById for every row.
     */
    static class Holder extends RecyclerView.ViewHolder {
        SimpleDraweeView cover;
        TextView content;

        Holder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.sdv_cover);
            content = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
