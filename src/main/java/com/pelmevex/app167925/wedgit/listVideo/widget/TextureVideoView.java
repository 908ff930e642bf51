/*
 * Plays one video through a MediaPlayer that draws onto this TextureView's surface. The player is
 * created only when both a path and a surface exist, so open takes effect from setVideoPath or
 * from onSurfaceTextureAvailable, whichever comes second. A start requested before preparation is
 * remembered in wantPlaying and carried out when onPrepared arrives. At completion the player
 * loops while playing is still wanted. release, reached from a new path, a stop or a detach, drops
 * the player and resets the prepared and completed flags.
 */
package com.pelmevex.app167925.wedgit.listVideo.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays a video file or address on a TextureView (so it can sit in lists and be moved or scaled).
 * The video plays in a loop: at its end the callback hears onCompletion and, unless it paused the
 * video, playback starts over. The start and stop callbacks hear when playback really begins and
 * ends.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface MediaPlayerCallback {
        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

        void onBufferingUpdate(MediaPlayer mp, int percent);

        void onVideoSizeChanged(MediaPlayer mp, int width, int height);

        boolean onInfo(MediaPlayer mp, int what, int extra);

        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface VideoPlayStartCallback {
        void onPlayStart();
    }

    public interface VideoPlayStopCallback {
        void onPlayStop();
    }

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String videoPath;
    /**
     * True from onPrepared until release or an error. start, pause, seekTo and isPlaying check it
     * before they touch the player.
     */
    private boolean prepared;
    /**
     * The caller's last request: set by start, cleared by pause and stopPlayback. release leaves
     * it as it is, so after setVideoPath a video that was wanted playing starts as soon as the new
     * one is prepared.
     */
    private boolean wantPlaying;
    private boolean completed;
    /**
     * Kept so that a player created later by open is muted as well.
     */
    private boolean muted;
    private MediaPlayerCallback callback;
    private VideoPlayStartCallback startCallback;
    private VideoPlayStopCallback stopCallback;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setMediaPlayerCallback(MediaPlayerCallback callback) {
        this.callback = callback;
    }

    public void setVideoPlayStartCallback(VideoPlayStartCallback callback) {
        this.startCallback = callback;
    }

    public void setVideoPlayStopCallback(VideoPlayStopCallback callback) {
        this.stopCallback = callback;
    }

    /**
     * A new video; null lets the current one go.
     */
    public void setVideoPath(String path) {
        // The previous player is freed before another is made. With a null path nothing new is
        // opened.
        release();
        videoPath = path;
        if (path != null) {
            open();
        }
    }

    /**
     * Records the request. The player starts, and the start callback hears it, only when it is
     * prepared and not already playing, so an early call just waits for onPrepared.
     */
    public void start() {
        wantPlaying = true;
        completed = false;
        if (prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            if (startCallback != null) {
                startCallback.onPlayStart();
            }
        }
    }

    public void play() {
        start();
    }

    public void pause() {
        // The request is cleared even when the player is not prepared, so a pending onPrepared
        // will not start playback.
        wantPlaying = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stopPlayback() {
        wantPlaying = false;
        // The stop callback hears only about a prepared player that was really stopped. release
        // follows in every case and drops the player, while videoPath stays set.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.stop();
            if (stopCallback != null) {
                stopCallback.onPlayStop();
            }
        }
        release();
    }

    public void seekTo(int msec) {
        if (prepared) {
            mediaPlayer.seekTo(msec);
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public boolean isCompleted() {
        return completed;
    }

    public void mute() {
        muted = true;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0, 0);
        }
    }

    private void open() {
        if (videoPath == null || surface == null) {
            return;
        }
        // Each call makes a new player. setVideoPath releases the previous one first, and
        // onSurfaceTextureAvailable calls open only when there is none.
        mediaPlayer = new MediaPlayer();
        if (muted) {
            mediaPlayer.setVolume(0, 0);
        }
        mediaPlayer.setSurface(surface);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (callback != null) {
                    callback.onPrepared(mp);
                }
                // Re-entering start here carries out a request made during preparation and fires
                // the start callback.
                if (wantPlaying) {
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completed = true;
                if (callback != null) {
                    callback.onCompletion(mp);
                }
                // If playback is still wanted, the clip restarts from 0 and completed goes back to
                // false. The callback's onCompletion therefore sees completed as true. Without the
                // restart, the stop callback is told instead.
                if (wantPlaying && prepared) {
                    mp.seekTo(0);
                    mp.start();
                    completed = false;
                } else if (stopCallback != null) {
                    stopCallback.onPlayStop();
                }
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (callback != null) {
                    callback.onBufferingUpdate(mp, percent);
                }
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (callback != null) {
                    callback.onVideoSizeChanged(mp, width, height);
                }
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return callback != null && callback.onInfo(mp, what, extra);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // After an error, start, pause and seekTo do nothing until a new path is set.
                // Returning false when there is no callback lets MediaPlayer go on to call
                // onCompletion. Since prepared is then false, that call does not loop and tells
                // the stop callback.
                prepared = false;
                return callback != null && callback.onError(mp, what, extra);
            }
        });
        try {
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void release() {
        prepared = false;
        completed = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A new surface either opens a path that was waiting for it, or is handed to the player
        // that lost its previous surface.
        surface = new Surface(texture);
        if (mediaPlayer == null) {
            open();
        } else {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            // The player is detached before the surface is released. Returning true lets the
            // TextureView release the SurfaceTexture itself.
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window frees the player. The path, the surface field and the callbacks stay
        // as they are.
        release();
    }
}
