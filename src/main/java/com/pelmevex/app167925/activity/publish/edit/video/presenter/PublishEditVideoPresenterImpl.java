/*
 * Reads the video's length once in start, then registers for the surface's lifecycle; a
 * MediaPlayer is built in surfaceCreated and freed in surfaceDestroyed, onExit or goNextStep. The
 * player and prepared fields are the shared state every control call checks, so pause, seek and
 * resume do nothing until preparation has finished. Filter and cover choices are only recorded in
 * currentFilter and coverTime. goNextStep reads them on a worker thread to write the cover file,
 * then returns to the main thread to release the player and finish the activity with the result.
 */
package com.pelmevex.app167925.activity.publish.edit.video.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.pelmevex.app167925.activity.publish.camera.CameraConfig;
import com.pelmevex.app167925.activity.publish.edit.video.contract.PublishEditVideoPresenter;
import com.pelmevex.app167925.activity.publish.edit.video.contract.PublishEditVideoView;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.util.BitmapUtils;
import com.pelmevex.app167925.wedgit.camera.cover.SelectCoverBottomSheetDialog;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

/**
 * Plays the recorded video in a loop on the screen's surface, keeps the chosen filter and cover
 * frame, and on "next" writes the cover (with the filter's colours) as a JPEG and hands the video
 * back. The host has no video encoder here, so the video file itself is passed on as recorded.
 */
public class PublishEditVideoPresenterImpl implements PublishEditVideoPresenter, SurfaceHolder.Callback {
    private final Context context;
    private final PublishEditVideoView view;
    private final String videoPath;
    /**
     * Read by switchFilter and the filter sheet; switchFilter needs it non-empty because its
     * length is the modulus.
     */
    private final PLBuiltinFilter[] filters = CameraConfig.getFilters();
    /**
     * Put into the result as "filter" and passed to applyFilter for the cover; it starts as
     * "0_none" until a filter is chosen.
     */
    private String currentFilter = "0_none";
    /**
     * Null until the surface is created, and again after releasePlayer.
     */
    private MediaPlayer player;
    /**
     * True only from onPrepared until release; start, pause and seekTo are valid on a MediaPlayer
     * only after preparation, so every control call checks this first.
     */
    private boolean prepared;
    /**
     * Milliseconds from the file's metadata; stays 0 when the key is missing or reading fails.
     */
    private long duration;
    /**
     * Milliseconds into the video; stays 0, the opening frame, unless confirmCover runs.
     */
    private long coverTime;

    public PublishEditVideoPresenterImpl(Context context, PublishEditVideoView view, String videoPath) {
        this.context = context;
        this.view = view;
        this.videoPath = videoPath;
    }

    @Override
    public void start() {
        view.detectFilterGesture();
        view.dispatchTouchEvent();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A non-numeric value makes parseLong throw, which the catch below logs, and duration
            // keeps its previous value.
            duration = length == null ? 0 : Long.parseLong(length);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Released in finally so the retriever is freed even when setDataSource or parsing
                // fails.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // The player is built only in surfaceCreated, which reaches this object only through this
        // callback.
        view.getSurface().getHolder().addCallback(this);
    }

    /**
     * A new player is built for each surface, because surfaceDestroyed releases the old one; a
     * recreated surface therefore plays from the start.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            player = new MediaPlayer();
            player.setDataSource(videoPath);
            player.setDisplay(holder);
            player.setLooping(true);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    mp.start();
                }
            });
            // Prepares without blocking the caller; onPrepared then sets the flag and starts
            // looping playback.
            player.prepareAsync();
        } catch (Exception e) {
            // After a failure the player may stay non-null but unprepared, so controls are
            // skipped, and releasePlayer still frees it.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releasePlayer();
    }

    @Override
    public void switchFilter(int filterIndex) {
        // Wraps any int, including negatives, into the array. With 5 filters, -1 gives ((-1 % 5) +
        // 5) % 5 = 4, and 7 gives 2.
        int index = ((filterIndex % filters.length) + filters.length) % filters.length;
        selectFilter(filters[index].getName());
        view.showFilterDesc(currentFilter);
    }

    @Override
    public void selectFilter(String filterName) {
        // The name is only stored; saveCover and the result read it later.
        currentFilter = filterName;
    }

    @Override
    public void showFilterSelector() {
        view.showFilterBottomSheet(filters, currentFilter);
    }

    @Override
    public void showCoverSelector() {
        view.showCoverBottomSheet(videoPath, 0, duration);
    }

    @Override
    public void previewCover(int index) {
        // Spreads indices evenly over the length, multiplying before dividing in long arithmetic.
        // If COVER_COUNT were 10, index 3 of a 12000 ms video would give 3600 ms.
        long time = duration * index / SelectCoverBottomSheetDialog.COVER_COUNT;
        if (player != null && prepared) {
            // Paused so the seeked frame stays on screen; onCoverDismissed resumes playback.
            player.pause();
            player.seekTo((int) time);
        }
    }

    @Override
    public void confirmCover(int index) {
        // Uses the same mapping as previewCover, so the confirmed index matches the time that was
        // previewed.
        coverTime = duration * index / SelectCoverBottomSheetDialog.COVER_COUNT;
    }

    @Override
    public void onCoverDismissed() {
        if (player != null && prepared) {
            player.start();
        }
    }

    @Override
    public void goNextStep(final Activity activity) {
        // Shown before the worker starts; dismissProgress runs only on the main thread after
        // saving.
        view.showProgress("...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread, reading coverTime and currentFilter as they are at
                // this moment.
                final String coverPath = saveCover();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.dismissProgress();
                        // Released before finish, so playback stops even if surfaceDestroyed comes
                        // later; a second release is a no-op.
                        releasePlayer();
                        Intent data = new Intent();
                        data.putExtra("video_path", videoPath);
                        // Null when no frame or file was produced; the result is still RESULT_OK.
                        data.putExtra("cover_path", coverPath);
                        data.putExtra("filter", currentFilter);
                        activity.setResult(Activity.RESULT_OK, data);
                        activity.finish();
                    }
                });
            }
        }).start();
    }

    /** The chosen frame with the filter's colours, as a JPEG in the cover folder; null if the video gives none. */
    private String saveCover() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // getFrameAtTime takes microseconds, so 3600 ms becomes 3,600,000. CLOSEST_SYNC
            // returns the nearest key frame, which may be a little away from that time.
            Bitmap frame = retriever.getFrameAtTime(coverTime * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            if (frame == null) {
                return null;
            }
            // The millisecond timestamp gives each save its own file name, so earlier covers are
            // not overwritten.
            String name = "cover_" + System.currentTimeMillis() + ".jpg";
            if (BitmapUtils.saveBitmapToFile(CameraConfig.applyFilter(frame, currentFilter), AppConfig.videoCoverDir, name)) {
                // The directory and name are joined as plain strings, with no separator added.
                return AppConfig.videoCoverDir + name;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // Reached when the write reports false or an exception was caught.
        return null;
    }

    @Override
    public void onPause() {
        // Pauses only while playing, so a player already paused for a cover preview is left alone.
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        if (player != null && prepared) {
            player.start();
        }
    }

    @Override
    public void onExit() {
        releasePlayer();
    }

    /**
     * Safe to call repeatedly; clearing prepared makes the control calls skip until a new surface
     * prepares a new player.
     */
    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
            prepared = false;
        }
    }
}
