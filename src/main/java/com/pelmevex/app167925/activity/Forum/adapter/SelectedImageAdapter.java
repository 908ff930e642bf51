/*
 * Shows the picked images as thumbnails, with the string "ADD" in imagePaths acting as a
 * placeholder tile that opens PhotoActivity. Paths arrive through setImages, which replaces the
 * whole list. Deleting any image resets the list to the single "ADD" entry. The chosen photo comes
 * back to the hosting Activity with request code 521.
 */
package com.pelmevex.app167925.activity.Forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.photo.PhotoActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片的adapter
 */
public class SelectedImageAdapter extends RecyclerView.Adapter {
    private Activity activity;
    private Context context;
    private List<String> imagePaths;
    /**
     * This id comes from the constructor and is passed on unchanged as OPTION_ID when
     * PhotoActivity is started.
     */
    private int optionId;

    public SelectedImageAdapter(Activity activity, int optionId) {
        this.context = activity;
        this.activity = activity;
        imagePaths = new ArrayList<>();
        // The list starts with only the "ADD" tile, so getItemCount is 1 before any images are
        // set.
        imagePaths.add("ADD");
        this.optionId = optionId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_forum_classify_image, parent, false);
        return new ImageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ImageViewHolder h = (ImageViewHolder) holder;
        final String path = imagePaths.get(position);
        if ("ADD".equals(path)) {
            h.image.setImageURI(Uri.parse("res://" + context.getPackageName() + "/2131493135"));
            h.deleteIcon.setVisibility(View.GONE);
        } else {
            h.deleteIcon.setVisibility(View.VISIBLE);
            h.image.setImageURI(Uri.parse("file://" + path));
        }
        h.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("ADD".equals(path)) {
                    Intent intent = new Intent(context, PhotoActivity.class);
                    // PHOTO_NUM is fixed at 1. The result goes to the activity's onActivityResult
                    // with request code 521.
                    intent.putExtra("PHOTO_NUM", 1);
                    intent.putExtra("OPTION_ID", optionId);
                    activity.startActivityForResult(intent, 521);
                }
            }
        });
        h.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete resets the whole list to the "ADD" tile alone, not just the tapped entry.
                imagePaths.clear();
                imagePaths.add("ADD");
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    public void setImages(List<String> images) {
        // setImages does not add "ADD" itself; the placeholder appears only if the caller's list
        // contains it.
        imagePaths.clear();
        imagePaths.addAll(images);
        notifyDataSetChanged();
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        SimpleDraweeView deleteIcon;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.item_image);
            deleteIcon = (SimpleDraweeView) itemView.findViewById(R.id.icon_pic_del);
        }
    }
}
