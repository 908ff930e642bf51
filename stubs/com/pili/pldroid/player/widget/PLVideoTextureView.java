// Stand-in for the Pili player's com.pili.pldroid.player.widget.PLVideoTextureView (PLDroidPlayer ships outside any
// registry). The video decoder and renderer are not rebuilt: the view draws nothing, but it keeps the playing state
// and reports the start of rendering to its info listener when playback starts, as its callers wait for.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnInfoListener;

public class PLVideoTextureView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PLOnInfoListener onInfoListener;
    private String videoPath;
    private boolean playing;

    public PLVideoTextureView(Context context) {
        super(context);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Decoding options; nothing is decoded here, so they are not used. */
    public void setAVOptions(AVOptions options) {
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        this.onInfoListener = listener;
    }

    /** Nothing is drawn, so there is no picture to fit. */
    public void setDisplayAspectRatio(int ratio) {
    }

    /** Playback never ends by itself here, so looping changes nothing. */
    public void setLooping(boolean looping) {
    }

    /** No sound is played. */
    public void setVolume(float left, float right) {
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
    }

    /** Starts playing the set path; the info listener hears that rendering started. */
    public void start() {
        if (playing || videoPath == null) {
            return;
        }
        playing = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playing && onInfoListener != null) {
                    onInfoListener.onInfo(PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
        });
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        videoPath = null;
    }

    public boolean isPlaying() {
        return playing;
    }
}
