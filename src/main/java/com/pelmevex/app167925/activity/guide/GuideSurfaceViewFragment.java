/*
 * Plays a guide video on a SurfaceView inside a paged fragment and lets the user tap through to
 * MainTabActivity once the clip has finished. init creates the MediaPlayer and registers the
 * fragment as the surface callback. When the surface exists, surfaceCreated attaches the display
 * and prepares the packaged video, and setUserVisibleHint starts playback each time the page
 * becomes visible. The view stays disabled until the completion listener enables it, so a tap only
 * navigates after the clip has played through, and onDestroy stops and releases the player.
 */
package com.pelmevex.app167925.activity.guide;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseFragment;

public class GuideSurfaceViewFragment extends BaseFragment implements SurfaceHolder.Callback {

    @BindView(R.id.surfaceview)
    SurfaceView surfaceView;

    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_guide_surfaceview;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, a clip that is still playing restarts from the beginning. A null
        // player means init has not run yet, so nothing happens.
        if (getUserVisibleHint()) {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(0);
                }
                mediaPlayer.start();
            }
        } else {
            if (surfaceView != null) {
                // Hiding the page disables the view again, so it cannot be tapped until the clip
                // completes once more.
                surfaceView.setEnabled(false);
            }
        }
    }

    @Override
    protected void init() {
        ButterKnife.bind(getActivity());
        initPlayer();
        initListeners();
    }

    private void initPlayer() {
        surfaceView.setEnabled(false);
        mediaPlayer = new MediaPlayer();
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    private void initListeners() {
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                surfaceView.setEnabled(true);
            }
        });
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent i = new Intent(context, MainTabActivity.class);
                startActivity(i);
                // Finishing the host activity keeps the guide out of the back stack after the
                // jump.
                getActivity().finish();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The stream type is set before prepare, as MediaPlayer requires. prepare runs
        // synchronously here, and any failure is only printed, which leaves the player unprepared.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setDisplay(surfaceHolder);
        try {
            String uriStr = "android.resource://" + context.getPackageName() + "/2131558400";
            mediaPlayer.setDataSource(context, Uri.parse(uriStr));
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
    }
}
