/*
 * A long-press handler that shows VideoSaveDialog for a video. A path that names an existing file
 * goes straight to the dialog. Anything else goes to HttpManager to download, and the dialog opens
 * with the downloaded file's path once the download succeeds.
 */
package com.pelmevex.app167925.video;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelmevex.app167925.base.download.DownloadCallback;
import com.pelmevex.app167925.base.download.HttpManager;
import com.pelmevex.app167925.wedgit.dialog.VideoSaveDialog;

import java.io.File;

import okhttp3.Call;

/**
 * Offers to save the video; a remote video is downloaded first.
 */
public class VideoLongClickListener implements View.OnLongClickListener {

    private final Context context;
    private final String videoPath;

    /**
     * Takes the same arguments as VideoClickListener; only the context and the path are kept.
     */
    public VideoLongClickListener(Context context, String videoPath, String coverUrl, int width, int height) {
        this.context = context;
        this.videoPath = videoPath;
    }

    @Override
    public boolean onLongClick(final View v) {
        // Returning false lets the press fall through to other handlers.
        if (videoPath == null) {
            return false;
        }
        if (new File(videoPath).exists()) {
            showSaveDialog(videoPath);
            return true;
        }
        // The press is consumed before the download finishes; only onSuccess leads on to the
        // dialog.
        HttpManager.getInstance().download(videoPath, new DownloadCallback() {
            @Override
            protected void onStart(Call call) {
            }

            @Override
            protected void onError(String errMsg) {
            }

            @Override
            protected void onProgressChanged(long bytesRead, long contentLength, boolean done) {
            }

            @Override
            protected void onSuccess(final String filePath) {
                // Posted to the view's thread, because the dialog must be shown on the UI thread
                // and this callback may run elsewhere.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-activity context always shows the dialog; an activity that is
                        // already finishing gets none.
                        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                            showSaveDialog(filePath);
                        }
                    }
                });
            }
        });
        return true;
    }

    private void showSaveDialog(String localPath) {
        VideoSaveDialog dialog = new VideoSaveDialog(context);
        dialog.setVideoPath(localPath);
        dialog.show();
    }
}
