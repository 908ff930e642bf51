/*
 * Lists locally saved videos under a count header. Position 0 is the header and positions 1..n map
 * to videos index n-1. A tap on a tile does one of two things. Normally it hands the video to
 * PaiPublishActivity with the text from setContent and finishes the current screen. After
 * toggleEditMode it deletes the video's file and record and drops it from the list. The edit flag
 * and the content text are the state shared between the screen and the taps.
 */
package com.pelmevex.app167925.activity.Pai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.PaiPublishActivity;
import com.pelmevex.app167925.entity.pai.TempVideoEntity;

import java.io.File;
import java.util.List;

/**
 * The videos kept on the device: a header row (type 3) with their count, then one tile each.
 * A tap publishes the video with the text the screen was given; in edit mode a tap deletes it.
 */
public class TempVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_HEADER and TYPE_VIDEO are only view-type keys for RecyclerView; the two values just
     * need to differ.
     */
    public static final int TYPE_HEADER = 3, TYPE_VIDEO = 1;

    private Context context;
    /**
     * The caller's list is used as given, and remove takes entries out of it.
     */
    private List<TempVideoEntity> videos;
    private String content;
    private boolean editMode;

    public TempVideoAdapter(Context context, List<TempVideoEntity> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void toggleEditMode() {
        editMode = !editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more row than the videos for the header, so an empty list still shows a header with
        // a count of 0.
        return videos.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        int layout = viewType == TYPE_HEADER ? R.layout.item_temp_video_header : R.layout.item_temp_video;
        // An anonymous ViewHolder is enough because onBindViewHolder looks up its views by id on
        // each bind.
        return new RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (position == 0) {
            ((TextView) view.findViewById(R.id.tv_count)).setText(context.getString(R.string.pai_temp_video_count, videos.size()));
            // Returning here keeps the header out of the video binding below, which would
            // otherwise read videos.get(-1).
            return;
        }
        // Position 2 binds videos.get(1) because the header takes position 0.
        final TempVideoEntity video = videos.get(position - 1);
        SimpleDraweeView cover = (SimpleDraweeView) view.findViewById(R.id.sdv_cover);
        if (video.getCover() != null) {
            cover.setImageURI(Uri.parse("file://" + video.getCover()));
        }
        ImageView delete = (ImageView) view.findViewById(R.id.imv_delete);
        // The delete badge follows the mode flag. toggleEditMode rebinds every row, so all badges
        // show or hide together.
        delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editMode is read when the tile is tapped, not when it is bound, so a tap acts on
                // the current mode.
                if (editMode) {
                    remove(video);
                } else {
                    publish(video);
                }
            }
        });
    }

    /**
     * Removes the file on disk when a path is set, calls the entity's own delete, then drops it
     * from the list. The full rebind updates the header count and shifts the later positions.
     */
    private void remove(TempVideoEntity video) {
        if (video.getPath() != null) {
            new File(video.getPath()).delete();
        }
        video.delete();
        videos.remove(video);
        notifyDataSetChanged();
    }

    private void publish(TempVideoEntity video) {
        Intent intent = new Intent(context, PaiPublishActivity.class);
        intent.putExtra("path", video.getPath());
        intent.putExtra("path_cover", video.getCover() == null ? "" : "file://" + video.getCover());
        intent.putExtra("width", video.getWidth());
        intent.putExtra("height", video.getHeight());
        // content is null here if setContent was never called.
        intent.putExtra("content", content);
        intent.putExtra("need_start_photo_select_activity", false);
        context.startActivity(intent);
        // Finishes only when the context is an Activity; with any other context the publish screen
        // opens and the current one stays.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
