/*
 * Shows thumbnails for a list of picture paths, each with a delete tile. The adapter keeps its own
 * list, filled from a given list by setImages or from the app-wide picked list by refresh. A
 * delete removes the path from both lists, so the next refresh agrees with what is shown.
 */
package com.pelmevex.app167925.activity.Forum.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked for a quick reply on the thread page, each with a tile that takes it out.
 */
public class PostAlbumAdapter extends RecyclerView.Adapter<PostAlbumAdapter.AlbumViewHolder> {
    private Activity activity;
    /**
     * Owned by the adapter; setImages copies a caller's list into it and does not keep that list.
     */
    private List<String> images = new ArrayList<>();

    public PostAlbumAdapter(Activity activity) {
        this.activity = activity;
    }

    /** Shows a copy of the given paths. */
    public void setImages(List<String> paths) {
        images.clear();
        if (paths != null) {
            images.addAll(paths);
        }
        notifyDataSetChanged();
    }

    /** Shows the app's picked pictures again (none once a reply has been sent). */
    public void refresh() {
        setImages(MyApplication.getmSeletedImg());
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_forum_classify_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final AlbumViewHolder holder, int position) {
        final String path = images.get(position);
        ImageUtils.loadImage(activity, holder.image, path);
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is by value and takes the first equal path from each list. If the same
                // path was picked twice, one tap removes one copy of it from each list.
                images.remove(path);
                MyApplication.getmSeletedImg().remove(path);
                // Refreshes every row because the removed row's position is not tracked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView image;
        SimpleDraweeView del;

        AlbumViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.item_image);
            del = (SimpleDraweeView) itemView.findViewById(R.id.icon_pic_del);
        }
    }
}
