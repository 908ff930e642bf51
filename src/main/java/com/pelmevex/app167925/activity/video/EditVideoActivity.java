/*
 * Lets the user pick a time window from a local video and cut it out with ffmpeg. Setup reads a
 * thumbnail bitmap's size off the main thread, then sizes the player, sets up the two-sided seek
 * bar and fills a horizontal strip of thumbnails. Those thumbnails are extracted lazily on a
 * shared 12-thread pool and cached as JPEG files. The strip cell under the left seek bar offset
 * picks the start time, and the seek bar supplies the length. Commit either cuts the clip and
 * opens the publish screen, or, when a source extra is given, cuts and compresses it and posts the
 * result on the app bus.
 */
package com.pelmevex.app167925.activity.video;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.PaiPublishActivity;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.entity.photo.FileEntity;
import com.pelmevex.app167925.entity.video.VideoImageEntity;
import com.pelmevex.app167925.forum.state.ThreadMetaHolder;
import com.pelmevex.app167925.util.BitmapUtils;
import com.pelmevex.app167925.util.FileUtils;
import com.pelmevex.app167925.util.ImageLoader;
import com.pelmevex.app167925.util.LogUtil;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.util.StatusBarUtil;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.VideoUtil;
import com.pelmevex.app167925.video.edit.TwoSideSeekBar;
import com.pelmevex.app167925.wedgit.listVideo.widget.TextureVideoView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EditVideoActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.rl_finish)
    RelativeLayout rlFinish;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.videoView)
    TextureVideoView videoView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.seekBar)
    TwoSideSeekBar seekBar;
    private LinearLayoutManager layoutManager;
    private ThumbnailAdapter thumbnailAdapter;

    /**
     * One entry per strip cell, built in initThumbnails; its size must equal getItemCount or
     * onBindViewHolder's get(position) goes out of range.
     */
    private List<VideoImageEntity> thumbnailList;

    /**
     * Seek bar handle offsets in pixels, updated by onOffsetChanged; getCurrentTime uses them as
     * the point whose strip cell marks the start time.
     */
    private float leftOffset, rightOffset = 0.0f;
    /**
     * True while the strip is moving; thumbnail extraction is neither queued at bind time nor run
     * from the queue while it is set.
     */
    private boolean scrolling = false;
    private FileEntity videoFile;
    private String videoName;
    private ProgressDialog progressDialog;
    /**
     * Pixel size of the thumbnail bitmap read in initView on a worker thread; later passed on as
     * the clip's width and height.
     */
    private int sourceWidth, sourceHeight;
    /**
     * Empty or null selects the plain cut-and-publish path in crop; any other value selects
     * cut-and-compress with a bus result.
     */
    private String fromSource;
    private int thumbWidth, thumbHeight;
    /**
     * Set on crop's worker thread and read again inside the ffmpeg completion callback.
     */
    private String cropOutputDir;
    /**
     * Insert position from the intent, -1 when absent, passed through unchanged in the result
     * holder.
     */
    private int addPosition;
    /**
     * Shared by the initial thumbnail fetch and every per-cell frame extraction; shut down on
     * commit and in onDestroy, after which no new extraction is queued.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(12);

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_video);
        ButterKnife.bind(this);
        toolbar.setContentInsetsAbsolute(0, 0);
        // Without a video entity the screen closes before any view setup runs.
        videoFile = (FileEntity) getIntent().getSerializableExtra("video");
        fromSource = getIntent().getStringExtra("FROM_FORUM");
        addPosition = getIntent().getIntExtra("ADD_POSITION", -1);
        if (videoFile == null) {
            this.finish();
            return;
        }
        LogUtil.debug("file path====>" + videoFile.getPath());
        if (progressDialog == null)
            progressDialog = new ProgressDialog(context);
        initView();
    }

    /**
     * The bitmap's size is the only input for layout, so all view setup waits for the worker. A
     * null bitmap dismisses the dialog and closes the screen.
     */
    private void initView() {
        progressDialog.setTitle("正在处理视频...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        executor.execute(new Runnable() {
            @Override
            public void run() {

                Bitmap bitmap = VideoUtil.getVideoThumbnail(getContentResolver(), videoFile.getVideoId());
                if (bitmap == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            finish();
                        }
                    });
                    return;
                }
                sourceWidth = bitmap.getWidth();
                sourceHeight = bitmap.getHeight();

                // Order matters: initVideoSize sets videoName, which initThumbnails uses in cache
                // file names. Click listeners are attached only afterwards, so commit cannot run
                // before the seek bar and strip are set up.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EditVideoActivity.this.initVideoSize();
                        initSeekBar();
                        initThumbnails();
                        btnCommit.setOnClickListener(EditVideoActivity.this);
                        rlFinish.setOnClickListener(EditVideoActivity.this);
                        progressDialog.dismiss();
                    }
                });
            }
        });

    }

    @Override
    protected void initLayout() {
        super.setBarStatus(false);
        StatusBarUtil.clearStatusBarLightMode(this);
    }

    private void initVideoSize() {

        // Only the ".mp4" text is removed, so other extensions stay in the name used for thumbnail
        // files.
        videoName = new File(videoFile.getPath()).getName().replace(".mp4", "");
        LogUtil.infoWithTag("initVideoSize", "video_name==>" + videoName);
        LogUtil.debug("width====>" + videoView.getWidth() + "height====>" + videoView.getHeight());

        // Height left for the player: screen height minus status bar, minus 50dp and 95dp.
        int maxHeight = ResourceUtils.getScreenHeight(this) - ResourceUtils.getStatusBarHeight(this) - ResourceUtils.dp2px(context, 50) - ResourceUtils.dp2px(context, 95);
        LogUtil.debug("maxHeight=====>" + maxHeight);
        thumbWidth = ResourceUtils.dp2px(this, 100);
        // Thumb height follows the source aspect, and a taller-than-wide result is swapped. For
        // example, with a 300 px width and a 720x1280 source, the height is 533, so the sides
        // become 533 by 300.
        thumbHeight = (int) (thumbWidth * ((float) sourceHeight / sourceWidth));
        if (thumbHeight > thumbWidth) {
            int temp = thumbHeight;
            thumbHeight = thumbWidth;
            thumbWidth = temp;
        }
        LogUtil.debug("thumbWidth===>" + thumbWidth + "thumbHeight===>" + thumbHeight);
        int screenWidth = ResourceUtils.getScreenWidth(this);
        Log.d("video", "width====>" + sourceWidth + "height======>" + sourceHeight);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        // Fits whichever side is tighter. For example, with a 1080-wide screen and maxHeight 1700,
        // a 720x1280 source has ratio 1.78 against 1.57. It therefore gets height 1700 and width
        // 1700 * 0.5625 = 956.
        if ((float) sourceHeight / sourceWidth > (float) maxHeight / screenWidth) {
            layoutParams.height = maxHeight;
            layoutParams.width = (int) ((float) maxHeight * ((float) sourceWidth / sourceHeight));

        } else {
            layoutParams.width = screenWidth;
            layoutParams.height = (int) ((float) screenWidth * ((float) sourceHeight / sourceWidth));
        }
        Log.d("video", "targetWidth=====>" + layoutParams.width + "targetHeight======>" + layoutParams.height);
        videoView.setLayoutParams(layoutParams);

        videoView.setVideoPath(videoFile.getPath());
        videoView.start();
    }


    private void initThumbnails() {
        thumbnailList = new ArrayList<>();
        File imageCacheDir = new File(AppConfig.videoImageCacheDir);
        if (!imageCacheDir.exists()) {
            imageCacheDir.mkdirs();
        }
        //先移除之前的
        ResourceUtils.clearDirectory(AppConfig.videoImageCacheDir);
        // Duration is in milliseconds and the default total in seconds. A 60000 ms video at 1000
        // ms per grid gives 60000 / 1000 + 2 = 62 cells; videos not longer than the default get
        // 12.
        if (videoFile.getDuration() > seekBar.getmDefaultTotalDuration() * 1000) {
            for (int i = 0; i < videoFile.getDuration() / seekBar.getDurationPerGrid() + 2; i++) {
                thumbnailList.add(new VideoImageEntity(AppConfig.videoImageCacheDir + videoName + "_" + i + ".jpeg"));
            }
        } else {
            for (int i = 0; i < 12; i++) {
                thumbnailList.add(new VideoImageEntity(AppConfig.videoImageCacheDir + videoName + "_" + i + ".jpeg"));
            }
        }

        thumbnailAdapter = new ThumbnailAdapter();
        recyclerView.setAdapter(thumbnailAdapter);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE. Once the strip stops, the player seeks to
                // the new start and the seek bar progress restarts. A full rebind then lets cells
                // skipped during the scroll queue their extraction.
                if (newState == 0) {
                    scrolling = false;
                    videoView.seekTo(getCurrentTime(leftOffset, rightOffset));
                    seekBar.restartProgress();
                    thumbnailAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrolling = true;

            }
        });
        thumbnailAdapter.notifyDataSetChanged();
    }


    private void initSeekBar() {
        //左边的偏移量
        leftOffset = ResourceUtils.dp2px(this, 30);
        //视频的总时长
        seekBar.setTotalDuration(videoFile.getDuration() / 1000);

        // Dragging a handle pauses playback, each offset change stores both offsets and seeks, and
        // releasing seeks once more to the final start.
        seekBar.setOnVideoStateChangeListener(new TwoSideSeekBar.OnVideoStateChangeListener() {
            @Override
            public void onOffsetChanged(float leftOffset, float rightOffset) {
                EditVideoActivity.this.leftOffset = leftOffset;
                EditVideoActivity.this.rightOffset = rightOffset;
                videoView.seekTo(getCurrentTime(leftOffset, rightOffset));

            }

            @Override
            public void onSeekStart() {
                if (videoView.isPlaying())
                    videoView.pause();
            }

            @Override
            public void onSeekEnd() {
                videoView.seekTo(getCurrentTime(leftOffset, rightOffset));
            }
        });

    }


    /**
     * 获取时间
     */
    private int getCurrentTime(float left, float right) {

        // Takes the adapter position of the strip cell under point (left, right), minus one, as a
        // grid index. For example, position 3 at 1000 ms per grid gives (3 - 1) * 1000 = 2000 ms;
        // the first cell gives a negative time.
        int start = recyclerView.getChildAdapterPosition(recyclerView.findChildViewUnder(left, right));
        start = start - 1;
        Log.d("currentTime", "currentTime====>" + seekBar.getDurationPerGrid() * start);
        return start * seekBar.getDurationPerGrid();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                // Stops queuing new thumbnail tasks before the cut; tasks already running still
                // finish.
                executor.shutdown();
                LogUtil.debug("currentTime====>" + getCurrentTime(leftOffset, rightOffset) + "current length===>" + seekBar.getCropTime());
                crop();
                break;

            case R.id.rl_finish:
                finish();
                break;
        }
    }


    /**
     * Stops preview playback and progress, shows a blocking dialog and runs the cut on a new
     * thread. Both ffmpeg callbacks dismiss the dialog on the UI thread whatever the exit code. A
     * nonzero code returns and leaves the screen open. An exception before the callback dismisses
     * the dialog through dismissProgressOnUiThread.
     */
    public void crop() {
        seekBar.stopProgress();
        videoView.stopPlayback();
        if (progressDialog == null)
            progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("正在处理视频...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    long startTime = getCurrentTime(leftOffset, rightOffset);
                    // A negative start from the first strip cell is clamped to the beginning of
                    // the video.
                    if (startTime < 0) {
                        startTime = 0;
                    }
                    long cropTime = seekBar.getCropTime();
                    Log.d("crop", "startTime======>" + startTime + "cropTime=====>" + cropTime);
                    File filesDir = new File(EditVideoActivity.this.getApplicationInfo().dataDir);
                    org.ffmpeg.android.FfmpegController ffmpeg = new org.ffmpeg.android.FfmpegController(EditVideoActivity.this, filesDir);
                    File videoCacheDir = new File(AppConfig.localVideoDir);
                    if (!videoCacheDir.exists()) {
                        videoCacheDir.mkdirs();
                    }


                    if (StringUtils.isEmpty(fromSource)) {

                        //清除裁剪cash目录 (earlier crops; the new one is handed on below)
                        ResourceUtils.clearDirectory(AppConfig.localVideoDir);
                        // The millisecond timestamp keeps each output name distinct within the
                        // cleared directory.
                        final String targetFilePath = AppConfig.localVideoDir + "crop_" + System.currentTimeMillis() + ".mp4";
                        ffmpeg.cutVideo(videoFile.getPath(), targetFilePath, startTime, cropTime, new org.ffmpeg.android.ShellUtils.ShellCallback() {
                            @Override
                            public void shellOut(String s) {

                                Log.d("shellout", "shellLine====>" + s);
                            }

                            @Override
                            public void processComplete(int x) {

                                EditVideoActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                    }
                                });
                                if (x != 0) {
                                    return;
                                }
                                LogUtil.debug("bitmap width====>" + sourceWidth + "height===>" + sourceHeight);
                                // Only exit code 0 reaches here: the cut path, source size and
                                // video id go to the publish screen, and this screen closes.
                                Intent intent = new Intent(context, PaiPublishActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("path", targetFilePath);
                                intent.putExtra("width", sourceWidth);
                                intent.putExtra("height", sourceHeight);
                                intent.putExtra("video_id", videoFile.getVideoId());
                                LogUtil.debug("targetFilePaht===>" + targetFilePath);
                                intent.putExtra("need_start_photo_select_activity", false);
                                context.startActivity(intent);
                                finish();

                            }


                        });
                    } else {
                        // "from_edit_info" writes into the edit directory; any other non-empty
                        // source writes into the forum directory.
                        if ("from_edit_info".equals(fromSource))
                            cropOutputDir = AppConfig.editCompressVideosDir;
                        else
                            cropOutputDir = AppConfig.forumCompressVideosDir;
                        final String targetFilePath = cropOutputDir + "crop_" + System.currentTimeMillis() + "comp.mp4";
                        File outputDir = new File(cropOutputDir);
                        if (!outputDir.exists()) {
                            outputDir.mkdirs();
                        }

                        ffmpeg.cutAndCompressVideo(videoFile.getPath(), targetFilePath, startTime, cropTime, sourceWidth, sourceHeight, new org.ffmpeg.android.ShellUtils.ShellCallback() {
                            @Override
                            public void shellOut(String s) {

                                Log.d("shellout", "shellLine====>" + s);
                            }

                            @Override
                            public void processComplete(int x) {
                                File compressVideoDir = new File(cropOutputDir);
                                if (!compressVideoDir.exists()) {
                                    try {
                                        compressVideoDir.mkdirs();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                EditVideoActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                    }
                                });
                                if (x != 0) {
                                    return;
                                }
                                final String compressedFilePath = targetFilePath.startsWith("file://") ? targetFilePath : "file://" + targetFilePath;
                                LogUtil.info("压缩结束后视频地址====>" + targetFilePath);
                                MyApplication.getmSeletedImg().add(compressedFilePath);
                                // The holder's setters carry the result: filePath holds the output
                                // path, status the insert position, reply and view counts the
                                // source width and height, and videoId the video id. Receivers
                                // must read the same fields.
                                ThreadMetaHolder threadMetaHolder = new ThreadMetaHolder();
                                threadMetaHolder.setFilePath(targetFilePath);
                                threadMetaHolder.setSlot(addPosition);
                                threadMetaHolder.setWidth(sourceWidth);
                                threadMetaHolder.setHeight(sourceHeight);
                                threadMetaHolder.setVideoId(videoFile.getVideoId());
                                // 1 is the only code the handler acts on; sending the message
                                // hands the holder from the ffmpeg callback to the main thread.
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = threadMetaHolder;
                                handler.sendMessage(msg);

                            }


                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    dismissProgressOnUiThread();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressOnUiThread();
                }
            }
        }).start();
    }

    /**
     * Used by both catch blocks so the blocking dialog never stays up after a failure before the
     * ffmpeg callback.
     */
    private void dismissProgressOnUiThread() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Created while the activity is constructed, so it is tied to the main thread's looper, and
     * the bus post and finish happen on the UI thread. Messages with other codes are passed on but
     * otherwise ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            if (msg.what == 1) {
                ThreadMetaHolder threadMetaHolder = (ThreadMetaHolder) msg.obj;
                MyApplication.getBus().post(threadMetaHolder);
                EditVideoActivity.this.finish();
            }

        }
    };

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting scrolling makes queued extraction tasks skip their work, since each rechecks it
        // before starting.
        scrolling = true;
        if (videoView != null)
            videoView.stopPlayback();
        //清除裁剪缓存目录包括視頻圖片
        FileUtils.deleteFile(new File(AppConfig.videoImageCacheDir));
        if (seekBar != null)
            seekBar.release();
        if (executor != null) {
            executor.shutdown();
        }
    }

    class ThumbnailAdapter extends RecyclerView.Adapter {

        class ThumbnailHolder extends RecyclerView.ViewHolder {

            SimpleDraweeView imageView;


            public ThumbnailHolder(View itemView) {
                super(itemView);
                imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_crop);

            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThumbnailHolder(LayoutInflater.from(context).inflate(R.layout.item_edit_video, parent, false));
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;

            // Each cell takes the seek bar's single-grid size.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(seekBar.getSingleWidth(), seekBar.getSingleHeight());
            thumbnailHolder.imageView.setLayoutParams(layoutParams);
            final VideoImageEntity imageEntry = thumbnailList.get(position);
            // The load is attempted even when the file is not yet written; a successful save
            // triggers notifyItemChanged, which binds and loads again.
            ImageLoader.load(thumbnailHolder.imageView, "file://" + imageEntry.getImagePath(), seekBar.getSingleWidth(), seekBar.getSingleHeight());
            if (!android.text.TextUtils.isEmpty(imageEntry.getImagePath()) && new File(imageEntry.getImagePath()).exists()) {
                Log.e("onBindViewHolder", "position=>" + position + "图片存在");
                imageEntry.setAsync(true);
            } else {
                Log.e("onBindViewHolder", "position=>" + position + "图片不存在");
                // Queues extraction only if none was started for this entity, the pool still
                // accepts work and the strip is still.
                if (!imageEntry.isAsync() && !executor.isShutdown() && !scrolling) {
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Rechecks scrolling because the task may start long after it was
                            // queued.
                            if (!scrolling) {
                                // Marked before extraction so rebinds do not queue duplicates. The
                                // flag stays set on failure, so that position is not queued again
                                // for this entity.
                                imageEntry.setAsync(true);

                                MediaMetadataRetriever retriever = null;
                                Bitmap bitmap = null;
                                try {

                                    Log.e("doInBackground", position + "--start==>" + System.currentTimeMillis());
                                    retriever = new MediaMetadataRetriever();
                                    retriever.setDataSource(videoFile.getPath());


                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                                        // Grid milliseconds are converted to microseconds. For
                                        // example, position 5 at 1000 ms per grid asks for
                                        // 5,000,000 µs, taking the nearest sync frame.
                                        bitmap = retriever.getScaledFrameAtTime((long) position * seekBar.getDurationPerGrid() * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, 100, 100);
                                    } else {
                                        bitmap = retriever.getFrameAtTime((long) position * seekBar.getDurationPerGrid() * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                    }
                                    if (bitmap != null) {
                                        // The second argument is 2 * singleWidth / bitmap width;
                                        // for example, a 60 px cell and a 100 px frame give 2 * 60
                                        // / 100 = 1.2.
                                        bitmap = BitmapUtils.scaleBitmap(bitmap, 2 * seekBar.getSingleWidth() / (float) bitmap.getWidth(), bitmap.getWidth(), bitmap.getHeight());
                                        // The file name matches the path built in initThumbnails
                                        // for this position, which is how later binds find it.
                                        boolean isSuccess = BitmapUtils.saveBitmapToFile(bitmap, AppConfig.videoImageCacheDir, videoName + "_" + position + ".jpeg");
                                        if (bitmap != null && !bitmap.isRecycled()) {
                                            bitmap.recycle();
                                        }
                                        if (isSuccess) {

                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    thumbnailAdapter.notifyItemChanged(position);
                                                }
                                            });
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // Releases the retriever even after a failed extraction.
                                    if (retriever != null)
                                        try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                                }


                            }

                        }
                    });
                }
            }


        }

        /**
         * Must follow the same rule as initThumbnails so the count matches thumbnailList's size.
         */
        @Override
        public int getItemCount() {
            if (videoFile.getDuration() > seekBar.getmDefaultTotalDuration() * 1000) {
                return videoFile.getDuration() / seekBar.getDurationPerGrid() + 2;
            } else {
                return 12;
            }
        }

        @Override
        public void onViewRecycled(RecyclerView.ViewHolder holder) {
            super.onViewRecycled(holder);

        }

    }

}
