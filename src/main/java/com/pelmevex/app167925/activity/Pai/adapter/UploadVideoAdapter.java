/*
 * Shows one row per video upload job and updates rows in place by job id. The screen loads the
 * jobs with setData, then drives each one by id. startCompress and updateCompressProgress put a
 * row in the compress state, startUpload and updateUploadProgress put it in the upload state, and
 * removeItem drops it. Each update finds the row by a linear search, writes state and progress
 * into the entity itself and refreshes only that row. Ids not in the list are ignored.
 */
package com.pelmevex.app167925.activity.Pai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.entity.video.VideoUploadStateEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos being sent: each row shows the file's length and size, and whether it is being
 * compressed or uploaded, with the progress.
 */
public class UploadVideoAdapter extends RecyclerView.Adapter<UploadVideoAdapter.UploadViewHolder> {

    /** The row states (as the publish records keep them): 1 compressing, 2 uploading. */
    public static final int STATE_COMPRESS = 1, STATE_UPLOAD = 2;

    private Context context;
    /**
     * setData replaces this list rather than copying it, and getData hands it out, so the caller
     * and the adapter share one list.
     */
    private List<VideoUploadStateEntity> items = new ArrayList<>();

    public UploadVideoAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<VideoUploadStateEntity> data) {
        // Null becomes an empty list, so getItemCount and the id lookups never see null.
        items = data == null ? new ArrayList<VideoUploadStateEntity>() : data;
        notifyDataSetChanged();
    }

    public List<VideoUploadStateEntity> getData() {
        return items;
    }

    public void startCompress(long id) {
        // A new compression starts at progress 0.
        update(id, STATE_COMPRESS, 0);
    }

    public void updateCompressProgress(long id, double progress) {
        update(id, STATE_COMPRESS, progress);
    }

    /**
     * startUpload and updateUploadProgress do the same thing: both set the upload state and the
     * given progress.
     */
    public void startUpload(long id, double progress) {
        update(id, STATE_UPLOAD, progress);
    }

    public void updateUploadProgress(long id, double progress) {
        update(id, STATE_UPLOAD, progress);
    }

    public void removeItem(long id) {
        int index = indexOf(id);
        if (index >= 0) {
            items.remove(index);
            // notifyItemRemoved refreshes only that row, and the later rows shift up by one.
            notifyItemRemoved(index);
        }
    }

    private void update(long id, int state, double progress) {
        int index = indexOf(id);
        if (index < 0) {
            return;
        }
        VideoUploadStateEntity item = items.get(index);
        item.setState(state);
        // Only the progress field for the given state is written; the other one keeps its last
        // value.
        if (state == STATE_COMPRESS) {
            // Progress is truncated, not rounded: 42.9 becomes 42.
            item.setCompressProgress((int) progress);
        } else {
            item.setUploadProgress((int) progress);
        }
        notifyItemChanged(index);
    }

    private int indexOf(long id) {
        for (int i = 0; i < items.size(); i++) {
            // getId can be null, so it is checked first. A row without an id never matches, and a
            // non-null id is unboxed and compared with the long id.
            if (items.get(i).getId() != null && items.get(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public UploadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UploadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_upload_video, parent, false));
    }

    @Override
    public void onBindViewHolder(UploadViewHolder holder, int position) {
        VideoUploadStateEntity item = items.get(position);
        // The duration and file size are formatted into one line just as the entity returns them.
        holder.tvInfo.setText(context.getString(R.string.pai_upload_video_info, item.getDuration(), item.getFileSize()));
        // Any state other than STATE_COMPRESS, including one never set, is shown as uploading with
        // the upload progress.
        boolean compressing = item.getState() == STATE_COMPRESS;
        int progress = compressing ? item.getCompressProgress() : item.getUploadProgress();
        holder.tvState.setText(context.getString(compressing ? R.string.pai_video_compressing : R.string.pai_video_uploading, progress));
        holder.progressBar.setProgress(progress);
    }

    static class UploadViewHolder extends RecyclerView.ViewHolder {
        TextView tvInfo;
        TextView tvState;
        ProgressBar progressBar;

        UploadViewHolder(View itemView) {
            super(itemView);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
            tvState = (TextView) itemView.findViewById(R.id.tv_state);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
        }
    }
}
