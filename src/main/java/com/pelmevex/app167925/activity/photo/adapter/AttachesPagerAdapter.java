/*
 * Feeds a ViewPager with one page per attachment: entries whose video URL is empty become zoomable
 * photo pages, and the rest become video pages with a cover image, a play button and a download
 * progress ring. Attachments arrive through addAttaches. instantiateItem builds each page and
 * stores it in a position-keyed cache, and destroyItem takes the page from that cache to remove
 * it. Starting a video first sends the video view to the supplied handler, then downloads the file
 * through HttpManager and plays the local copy on the UI thread once the download succeeds. Cover
 * and video views share one aspect-fit rule measured against the display.
 */
package com.pelmevex.app167925.activity.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.download.DownloadCallback;
import com.pelmevex.app167925.base.download.HttpManager;
import com.pelmevex.app167925.entity.AttachesEntity;
import com.pelmevex.app167925.photoview.PhotoImageView.PhotoImageView;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.wedgit.dialog.ImageActionDialog;
import com.pelmevex.app167925.wedgit.dialog.VideoSaveDialog;
import com.pelmevex.app167925.wedgit.listVideo.widget.CircleProgressView;
import com.pelmevex.app167925.wedgit.listVideo.widget.TextureVideoView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AttachesPagerAdapter extends PagerAdapter {

    private Context context;
    private Activity activity;
    private Handler handler;
    /**
     * URL of a video to start as soon as its page is built; createVideoView clears it after the
     * first match, so only the first page built for that URL plays by itself.
     */
    private String playingVideoUrl;

    private List<AttachesEntity> attaches = new ArrayList<>();

    /**
     * Pages currently attached to the container, keyed by adapter position; destroyItem finds the
     * view to remove here rather than through its object argument.
     */
    private final SparseArray<View> cachedViews;
    private Drawable previewDrawable;
    private Drawable loadingDrawable;
    private Drawable blackDrawable;
    /**
     * One dialog per adapter, shared by every page: each photo long press sets that page's file on
     * it just before showing, and menuDialog does the same for downloaded videos.
     */
    private ImageActionDialog saveDialog;
    private VideoSaveDialog menuDialog;

    public AttachesPagerAdapter(Context context, Activity activity, Handler handler, String playingVideoUrl) {
        this.context = context;
        this.activity = activity;
        this.handler = handler;
        this.playingVideoUrl = playingVideoUrl;
        cachedViews = new SparseArray<>();
        previewDrawable = ContextCompat.getDrawable(context, R.mipmap.preview_default);
        // Wraps the loading image in a Fresco AutoRotateDrawable whose rotation interval is 1000
        // ms.
        loadingDrawable = new com.facebook.drawee.drawable.AutoRotateDrawable(ContextCompat.getDrawable(context, R.mipmap.loading_01), 1000);
        blackDrawable = ContextCompat.getDrawable(context, R.color.black);
        saveDialog = new ImageActionDialog(context);
        menuDialog = new VideoSaveDialog(context);
    }
    @Override
    public int getCount() {
        // Zero until addAttaches is first called, then the total of all appended attachments.
        return attaches.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks the page up by position; instantiateItem put it there, and removing the entry
        // keeps the cache to pages that are still attached.
        View view = cachedViews.get(position);
        cachedViews.remove(position);
        container.removeView(view);
        Log.e("ZENO","destroyItem========"+position);
    }

    /**
     * Appends rather than replaces, so passing the same list twice shows its items twice;
     * notifyDataSetChanged makes the pager read the new count.
     */
    public void addAttaches(List<AttachesEntity> attaches) {
        this.attaches.addAll(attaches);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final AttachesEntity entity = attaches.get(position);
        final String big_url = entity.getBig_url();
        View view;
        // Whether a page shows video or a photo depends only on whether StringUtils.isEmpty
        // reports the video URL empty; the photo page loads big_url directly.
        if (StringUtils.isEmpty(entity.getVideo_url())) {
            view = createPhotoView(big_url);
        } else {
            // Errors while building the video page are caught here and their stack trace printed.
            try {
                view = createVideoView(entity);
            } catch (Exception e) {
                e.printStackTrace();
                view=null;
            }
        }
        // Cached before being attached, so destroyItem can later find the same view for this
        // position.
        cachedViews.put(position,view);
        // MATCH_PARENT for width and height, so each page fills the pager.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The page view doubles as the key object, which is what isViewFromObject compares.
        return view;
    }

    private View createVideoView(final AttachesEntity entity) {
        // Inflated without a parent; instantiateItem attaches it with MATCH_PARENT sizes.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_video_play, null);
        final TextureVideoView videoView = (TextureVideoView) view.findViewById(R.id.videoview_display);
        final SimpleDraweeView coverView = (SimpleDraweeView) view.findViewById(R.id.sdv_cover);
        final TextView touchOutView = (TextView) view.findViewById(R.id.tv_touch_out);
        final CircleProgressView progressView = (CircleProgressView) view.findViewById(R.id.circleProgressView);
        final RelativeLayout rootLayout = (RelativeLayout) view.findViewById(R.id.rl_root);
        final ImageView playButton = (ImageView) view.findViewById(R.id.imv_play);
        // Before any download finishes, a tap anywhere on the page closes the viewer; the download
        // success path sets the same tap action again and adds a long press.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        videoView.setMediaPlayerCallback(new TextureVideoView.MediaPlayerCallback() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Below KitKat the cover fades 200 ms after the player is prepared; on newer
                // versions it waits for the rendering-start event handled in onInfo.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    LogUtil.debug("ready to start");
                    videoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Fades the cover from opaque to transparent over 500 ms, then marks
                            // it INVISIBLE so it stays hidden once the animation ends.
                            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                            animation.setDuration(500);
                            coverView.startAnimation(animation);
                            coverView.setVisibility(View.INVISIBLE);
                        }
                    }, 200);
                }
            }

            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The visibility check means a cover that is already hidden is not faded a second
                // time.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && coverView.getVisibility() == View.VISIBLE) {
                    {
                        LogUtil.debug("ready to start");
                        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                        animation.setDuration(500);
                        coverView.startAnimation(animation);
                        coverView.setVisibility(View.INVISIBLE);
                    }
                }
                return false;
            }

            @Override
            public void onCompletion(MediaPlayer mp) {
                LogUtil.debug("onCompletion");
                // When playback completes, the touch-out text is shown and the cover stays hidden.
                touchOutView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Shows a short toast that includes the player's error code from what.
                Toast.makeText(context, "播放出错，错误码 " + what, Toast.LENGTH_SHORT).show();
                return false;
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }

            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

            }
        });

        // Sizes the cover to the attachment's aspect ratio before its image is set.
        adjustImageSize(entity, coverView);
        if (!StringUtils.isEmpty(entity.getBig_url())) {
            coverView.setImageURI(Uri.parse(entity.getBig_url()));
        }
        // Autoplay path: the play button is skipped, the progress ring shows right away, and the
        // URL is cleared so this branch runs only once.
        if (!StringUtils.isEmpty(playingVideoUrl) && entity.getVideo_url().equals(playingVideoUrl)) {
            playButton.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);

            startVideoPlayback(videoView, progressView, rootLayout, entity, playButton);
            playingVideoUrl = "";
        } else {
            playButton.setVisibility(View.VISIBLE);
            // Manual path: the tap shows the progress ring and hides the button before the
            // download starts.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    progressView.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                    startVideoPlayback(videoView, progressView, rootLayout, entity, playButton);
                }
            });
        }
        // When playback stops and a cover URL exists, the cover and play button come back on the
        // UI thread; this restored button hides itself and starts playback again but does not show
        // the progress ring, and any exception in this step is ignored.
        videoView.setVideoPlayStopCallback(new TextureVideoView.VideoPlayStopCallback() {
            @Override
            public void onPlayStop() {
                if (!StringUtils.isEmpty(entity.getBig_url())) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                coverView.setVisibility(View.VISIBLE);
                                coverView.setImageURI(Uri.parse(entity.getBig_url()));
                                playButton.setVisibility(View.VISIBLE);
                                playButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        playButton.setVisibility(View.GONE);
                                        startVideoPlayback(videoView, progressView, rootLayout, entity, playButton);
                                    }
                                });
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }
        });
        // Hides the play button on the UI thread once the player reports that playback has
        // started.
        videoView.setVideoPlayStartCallback(new TextureVideoView.VideoPlayStartCallback() {
            @Override
            public void onPlayStart() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playButton.setVisibility(View.GONE);
                    }
                });
            }
        });
        return view;
    }

    /**
     * Sends the video view to the handler as message what 1, then starts a download of the video
     * URL; every call starts a new download, even for a file fetched before.
     */
    private void startVideoPlayback(final TextureVideoView videoView, final CircleProgressView progressView, final RelativeLayout rootLayout, final AttachesEntity entity, final ImageView playButton) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = videoView;
        handler.sendMessage(msg);
        HttpManager.getInstance().download(entity.getVideo_url(), new DownloadCallback() {
            @Override
            protected void onStart(okhttp3.Call call) {

            }

            @Override
            protected void onSuccess(final String destFileDir) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The video view is sized only now, just before playback starts.
                        adjustVideoSize(entity, videoView);
                        progressView.setVisibility(View.GONE);
                        videoView.setVideoPath(destFileDir);
                        videoView.play();
                        if (playButton != null) {
                            playButton.setVisibility(View.GONE);
                        }
                        rootLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                activity.finish();
                            }
                        });
                        // Long press to save is wired only after a successful download, so it
                        // always points to the local file.
                        rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                menuDialog.setVideoPath(destFileDir);
                                menuDialog.show();
                                return true;
                            }
                        });
                    }
                });
            }

            @Override
            protected void onError(String errorMsg) {
                // A failed download closes the whole viewer rather than showing an error on the
                // page.
                activity.finish();
            }

            @Override
            protected void onProgressChanged(final long dataLoaded, final long dataTotal, boolean done) {
                progressView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Fraction of bytes loaded; for example 250 of 1000 bytes gives 0.25.
                        // Posting through progressView runs the update on the UI thread.
                        progressView.setProgress(dataLoaded * 1.0f / dataTotal);
                        LogUtil.info("progress>>>" + dataLoaded * 1.0f / dataTotal);
                    }
                });
            }
        });
    }

    private View createPhotoView(final String big_url) {
        // The photo page is a PhotoImageView loaded from big_url; a tap closes the viewer.
        final PhotoImageView photoView = new PhotoImageView(context);
        photoView.load(big_url);
        photoView.setOnTapListener(new PhotoImageView.OnTapListener() {
            @Override
            public void onTap() {
                activity.finish();
            }
        });
        photoView.setOnFileReadyListener(new PhotoImageView.OnFileReadyListener() {
            @Override
            public void onFileReady(final java.io.File file, final String url) {
                // Long press to save is enabled only once a non-null file is ready, so until then
                // a long press does nothing here.
                if (file != null) {
                    photoView.setOnImageLongClickListener(new PhotoImageView.OnImageLongClickListener() {
                        @Override
                        public void onImageLongClick() {
                            saveDialog.setImageFile(file, url);
                            saveDialog.showDialog();
                        }
                    });
                }
            }
        });
        return photoView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Fits the cover inside the display while keeping the attachment's aspect ratio. For a
     * 1080x1920 display (ratio 1.78), an 800x600 source is not taller, so the size becomes 1080
     * wide by 600*1080/800 = 810 high. A 1000x3000 source (ratio 3) is taller, so it becomes 1920
     * high by 1000*1920/3000 = 640 wide. A zero width or height falls back to the display size, so
     * the view fills the screen.
     */
    private void adjustImageSize(AttachesEntity entity, SimpleDraweeView coverView) {
        DisplayMetrics dm = new DisplayMetrics();
        // From API 17 real metrics are used, which cover the whole display including system
        // decoration areas; older versions use getMetrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        int width = entity.getWidth();
        int height = entity.getHeight();
        if (height == 0 || width == 0) {
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        int imageViewWidth = dm.widthPixels;
        int imageViewHeight = dm.heightPixels;
        ViewGroup.LayoutParams vp = coverView.getLayoutParams();
        if (height / (float) width > imageViewHeight / (float) imageViewWidth) {
            // 源图过高
            vp.height = imageViewHeight;
            vp.width = (int) (width * (float) imageViewHeight / height);
        } else {
            // 源图过宽
            vp.width = imageViewWidth;
            vp.height = (int) (height * (float) imageViewWidth / width);
        }
        coverView.setLayoutParams(vp);
    }

    /**
     * Applies the same aspect-fit rule as adjustImageSize to the video view, with the same
     * fallback to display size when a dimension is zero, and logs the result.
     */
    private void adjustVideoSize(AttachesEntity entity, TextureVideoView view) {
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        int width = entity.getWidth();
        int height = entity.getHeight();
        if (height == 0 || width == 0) {
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        int imageViewWidth = dm.widthPixels;
        int imageViewHeight = dm.heightPixels;
        ViewGroup.LayoutParams vp = view.getLayoutParams();
        if (height / (float) width > imageViewHeight / (float) imageViewWidth) {
            // 源图过高
            vp.height = imageViewHeight;
            vp.width = (int) (width * (float) imageViewHeight / height);
        } else {
            // 源图过宽
            vp.width = imageViewWidth;
            vp.height = (int) (height * (float) imageViewWidth / width);
        }
        LogUtil.debug("screen width:" + context.getResources().getDisplayMetrics().widthPixels);
        LogUtil.debug("video width:" + vp.width);
        LogUtil.debug("video height:" + vp.height);
        view.setLayoutParams(vp);
    }


}
