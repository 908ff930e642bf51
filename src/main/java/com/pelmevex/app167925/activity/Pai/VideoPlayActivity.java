/*
 * Full-screen video player: initData reads the path, size, cover URL and option flags from the
 * launching intent, hides the system bars, then either plays a local file directly or downloads a
 * remote one through HttpManager and plays the saved file. adjustVideoSize and adjustCoverSize
 * scale the video view and the cover image to fit the screen while keeping the aspect ratio, and
 * the cover fades out once frames start rendering. A tap on the root layout closes the screen, and
 * for downloaded videos a long press can open VideoSaveDialog for the saved file. onStart and
 * onStop resume and pause playback, and onConfigurationChanged re-fits the video.
 */
package com.pelmevex.app167925.activity.Pai;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.base.download.DownloadCallback;
import com.pelmevex.app167925.base.download.HttpManager;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.dialog.VideoSaveDialog;
import com.pelmevex.app167925.wedgit.listVideo.widget.CircleProgressView;
import com.pelmevex.app167925.wedgit.listVideo.widget.TextureVideoView;
import com.facebook.drawee.view.SimpleDraweeView;

import okhttp3.Call;

/**
 * 视频全屏播放界面
 */
public class VideoPlayActivity extends BaseActivity {

    /**
     * Intent extra keys read in initData. A width or height of 0 (the default) means the size is
     * unknown, and it is then filled in from a video frame or from the screen size.
     */
    public static final String VIDEO_PATH = "video_path";
    public static final String VIDEO_WIDTH = "width";
    public static final String VIDEO_HEIGHT = "height";
    public static final String COVER_URL = "cover_url";
    /**
     * Defaults to true. The save dialog is built only when this is set, and the long-press
     * listener is attached only after a download succeeds.
     */
    public static final String SHOW_LONG_CLICK_DIALOG = "show_long_click_dialog";

    private RelativeLayout rootLayout;
    private TextureVideoView videoView;
    private SimpleDraweeView coverView;
    private TextView touchOutView;

    private VideoSaveDialog dialog;
    private String videoPath;
    private String coverUrl;
    private int videoWidth;
    private int videoHeight;
    private CircleProgressView progressView;
    /**
     * Only created for paths without "http". adjustVideoSize reads a frame from it only when the
     * size extras were 0.
     */
    private MediaMetadataRetriever retriever;
    private boolean showLongClickDialog = true;

    /**
     * NO_LOOP makes onCompletion pause the video; NEED_MUTE mutes it before playback starts.
     */
    public static final String NO_LOOP = "no_loop";
    public static final String NEED_MUTE = "need_mute";
    private boolean noLoop = false;
    private boolean needMute = false;

    /**
     * Left empty because the layout is set inside initData, after the system bars are hidden.
     */
    @Override
    protected void initLayout() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setBarStatus(false);
        //消除所有的状态栏、虚拟键等多余项
        hideSystemBars();

        //进行全屏的屏幕展示
        setContentView(R.layout.activity_video_play);

        rootLayout = (RelativeLayout)findViewById(R.id.rl_root);
        touchOutView = (TextView)findViewById(R.id.tv_touch_out);
        coverView = (SimpleDraweeView)findViewById(R.id.sdv_cover);
        progressView = (CircleProgressView)findViewById(R.id.circleProgressView);

        // The launching intent must carry extras with a non-null VIDEO_PATH, because
        // videoPath.contains is called below without a null check.
        videoPath = getIntent().getExtras().getString(VIDEO_PATH);
        videoWidth = getIntent().getExtras().getInt(VIDEO_WIDTH,0);
        videoHeight = getIntent().getExtras().getInt(VIDEO_HEIGHT,0);
        coverUrl = getIntent().getExtras().getString(COVER_URL);

        showLongClickDialog = getIntent().getExtras().getBoolean(SHOW_LONG_CLICK_DIALOG, true);
        noLoop = getIntent().getExtras().getBoolean(NO_LOOP, false);
        needMute = getIntent().getExtras().getBoolean(NEED_MUTE, false);

        videoView = (TextureVideoView) findViewById(R.id.videoview_display);

        // Dismissing the save dialog hides the system bars again, so immersive mode is restored
        // once the dialog closes.
        if (showLongClickDialog) {
            dialog = new VideoSaveDialog(context);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    hideSystemBars();
                }
            });
        }

        if (needMute) {
            videoView.mute();
        }

        videoView.setMediaPlayerCallback(new TextureVideoView.MediaPlayerCallback() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }

            // Shows the touch-out hint on every completion. With noLoop set the player is paused;
            // otherwise what happens next is left to TextureVideoView.
            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtil.log("onCompletion");
                touchOutView.setVisibility(View.VISIBLE);
                if (noLoop) {
                    videoView.pause();
                }
            }

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {

                // On the first rendered frame the cover fades from opaque to transparent over 500
                // ms and is then made invisible. The visibility check keeps the fade from running
                // again.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {

                    if (coverView.getVisibility() == View.VISIBLE) {
                        LogUtil.log("ready to start");
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                        alphaAnimation.setDuration(500);
                        coverView.startAnimation(alphaAnimation);
                        coverView.setVisibility(View.INVISIBLE);
                    }
                }

                // Returning false marks the info event as not handled here.
                return false;
            }


            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Shows the MediaPlayer error code in a toast; the screen stays open.
                Toast.makeText(context, "播放出错，错误码 " + what, Toast.LENGTH_SHORT).show();
                return false;
            }

            @Override
            public void onPrepared(MediaPlayer mp) {

                // Below KITKAT the cover is faded 200 ms after prepare instead of waiting for the
                // rendering-start info event.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {//4.4 版本以下

                    LogUtil.log("ready to start");
                    videoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
                            alphaAnimation.setDuration(500);
                            coverView.startAnimation(alphaAnimation);
                            coverView.setVisibility(View.INVISIBLE);
                        }
                    }, 200);

                }
            }
        });

        if (!videoPath.contains("http")) {
            retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(videoPath);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "播放出错", Toast.LENGTH_SHORT).show();

                finish();
                return;
            }

            // Must follow setDataSource, because with unknown size extras adjustVideoSize takes
            // the dimensions from retriever.getFrameAtTime().
            adjustVideoSize();

            videoView.setVideoPath(videoPath);
            videoView.start();

            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            downloadAndPlay();
        }

        // Runs after either branch. In the download branch it runs before the file arrives, so
        // zero sizes are replaced by the screen size here; the later adjustVideoSize then sees
        // non-zero sizes and never touches the null retriever.
        adjustCoverSize();
    }

    /**
     * Shows the cover image and the progress ring, downloads videoPath, and on success switches
     * videoPath to the local file and starts playback on the UI thread.
     */
    private void downloadAndPlay() {

        if (!StringUtils.isEmpty(coverUrl)) {
            coverView.setImageURI(Uri.parse(coverUrl));
        }

        progressView.setVisibility(View.VISIBLE);

        HttpManager.getInstance().download(videoPath, new DownloadCallback() {
            @Override
            protected void onStart(Call call) {

            }

            @Override
            protected void onError(String errMsg) {
                // Any download error closes the screen without a message.
                finish();
            }

            @Override
            protected void onProgressChanged(final long bytesRead, final long contentLength, boolean done) {
                progressView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Float division gives the fraction, e.g. 512000 / 2048000 = 0.25. A
                        // contentLength of 0 yields Infinity or NaN rather than an exception.
                        progressView.setProgress(bytesRead * 1.0f / contentLength);
                    }
                });
            }

            @Override
            protected void onSuccess(final String filePath) {
                // videoPath is switched to the local file before the UI runnable runs, so
                // setVideoPath and later onStart checks use the downloaded file.
                VideoPlayActivity.this.videoPath = filePath;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adjustVideoSize();

                        progressView.setVisibility(View.GONE);
                        videoView.setVideoPath(videoPath);
                        videoView.start();

                        rootLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });

                        // dialog is non-null exactly when showLongClickDialog is true, because it
                        // was created under the same condition in initData.
                        if (showLongClickDialog) {
                            dialog.setVideoPath(filePath);
                            rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    dialog.show();
                                    return true;
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * Fits the video inside the screen while keeping its aspect ratio. Example: a 1280x720 video
     * on a 1080x1920 screen has ratio 0.5625, below 1.78, so it gets width 1080 and height
     * 1080*720/1280 = 607. A 720x1600 video (ratio 2.22) gets height 1920 and width 1920*720/1600
     * = 864.
     */
    private void adjustVideoSize() {
        if (videoWidth == 0 || videoHeight == 0) {
            Bitmap bitmap = retriever.getFrameAtTime();

            videoWidth = bitmap.getWidth();
            videoHeight = bitmap.getHeight();
        }

        DisplayMetrics dm = new DisplayMetrics();

        // getRealMetrics (API 17+) includes the area of the hidden bars, matching the full-screen
        // layout; older versions fall back to getMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        }else{
            getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        int videoW = videoWidth;
        int videoH = videoHeight;
        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;

        int vWidth;
        int vHeight;

        // If the video is relatively taller than the screen, height is the limiting side;
        // otherwise width is.
        if ((float)videoH / (float)videoW > (float)screenH / (float)screenW) {
            vHeight = screenH;
            vWidth = (int)(vHeight * (float)videoW / (float)videoH);
        } else {
            vWidth = screenW;
            vHeight = (int)(vWidth * (float)videoH / (float)videoW);
        }

        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();

        //调整videosize大小
        layoutParams.width = vWidth;
        layoutParams.height = vHeight;

        LogUtil.log("screen width:" + this.getResources().getDisplayMetrics().widthPixels);
        LogUtil.log("video width:" + layoutParams.width);
        LogUtil.log("video height:" + layoutParams.height);

        videoView.setLayoutParams(layoutParams);
    }

    /**
     * Uses the same fit as adjustVideoSize. When the size is unknown it first writes the screen
     * size into videoWidth and videoHeight, so the cover fills the screen and those fields are no
     * longer 0 afterwards.
     */
    private void adjustCoverSize() {
        DisplayMetrics dm = new DisplayMetrics();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        }else{
            getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        if (videoWidth == 0 || videoHeight == 0) {
            videoWidth = dm.widthPixels;
            videoHeight = dm.heightPixels;
        }

        int videoW = videoWidth;
        int videoH = videoHeight;
        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;

        int vWidth;
        int vHeight;

        if ((float)videoH / (float)videoW > (float)screenH / (float)screenW) {
            vHeight = screenH;
            vWidth = (int)(vHeight * (float)videoW / (float)videoH);
        } else {
            vWidth = screenW;
            vHeight = (int)(vWidth * (float)videoH / (float)videoW);
        }

        ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();

        //调整封面大小
        layoutParams.width = vWidth;
        layoutParams.height = vHeight;

        coverView.setLayoutParams(layoutParams);
    }

    /**
     * On API 12–18 the decor view is given View.GONE as its flags. From KITKAT on, the status and
     * navigation bars are hidden in sticky immersive mode, so a swipe shows them only briefly. API
     * 11 and below are left unchanged.
     */
    protected void hideSystemBars(){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }



    @Override
    protected void onStop() {
        super.onStop();
        // Pauses only during active playback, so a finished video keeps its completed state.
        if (videoView.isPlaying() && !videoView.isCompleted()) {
            videoView.pause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        //消除所有的状态栏、虚拟键等多余项
        hideSystemBars();


        // Resumes on return unless no path is set or the video already completed.
        if (!videoView.isPlaying() && !TextUtils.isEmpty(videoPath) && !videoView.isCompleted()) {
            videoView.start();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        // Re-fits the video to the new screen metrics after rotation; the cover size is not
        // recomputed.
        adjustVideoSize();
        LogUtil.log("onConfigurationChanged====>" + newConfig.screenLayout);
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes the screen.
        finish();
    }
}
