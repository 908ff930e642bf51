/*
 * Shows a first-run guide and then opens MainTabActivity, choosing between a full-screen video and
 * a swipeable image pager from the string resource guide_need_video. In video mode a
 * SurfaceCallback starts playback once the surface exists: VideoDecodeThread decodes with
 * MediaCodec on API 16 and up, and MediaPlayer is used below that. Either path enables the
 * SurfaceView when playback ends, and only then does a tap go on to the main screen. In image mode
 * the pages and indicator dots are built from the guide_imgs array. On the last page, a left fling
 * or the enter button leaves the guide.
 */
package com.pelmevex.app167925.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.adapter.ViewListPagerAdapter;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.util.ResourceUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;


public class GuideActivity extends BaseActivity implements View.OnClickListener {

    public String TAG = "GuideActivity";

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.llGuidePoints)
    LinearLayout llGuidePoints;

    @BindView(R.id.btn_enter)
    ImageButton btn_enter;

    @BindView(R.id.surfaceview)
    SurfaceView surfaceView;


    /**
     * pageViews holds one image view per guide page, and indicatorViews holds one dot per page at
     * the same index; both are set only in image mode.
     */
    private List<View> pageViews;
    private List<View> indicatorViews;
    private ViewListPagerAdapter pagerAdapter;


    /**
     * Resource names read from R.array.guide_imgs; its length sets the page count and marks which
     * page is last.
     */
    private String[] guideImages = null;

    private boolean needVideo = true;


    private GestureDetector gestureDetector;


    /**
     * Holder of surfaceView, set in initView; the MediaPlayer path draws onto it.
     */
    private SurfaceHolder surfaceHolder;

    /**
     * Used only below API 16; created lazily in surfaceCreated and released and nulled in
     * surfaceDestroyed, so each new surface gets a fresh player.
     */
    private MediaPlayer mediaPlayer;


    @Override
    protected void initLayout() {
    }

    /**
     * setContentView has to run before ButterKnife.bind, because binding looks the views up in the
     * inflated layout.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        setEnterSwichLayout();
        ButterKnife.bind(this);

        guideImages = getResources().getStringArray(R.array.guide_imgs);

        gestureDetector = new GestureDetector(this, new GestureListener());

        // Any value other than the exact string "true", including "TRUE", selects image mode.
        if (getString(R.string.guide_need_video).equals("true")) {
            needVideo = true;
        } else {
            needVideo = false;
        }

        if (needVideo) {

            viewpager.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);
            initView();
        } else {
            viewpager.setVisibility(View.VISIBLE);
            surfaceView.setVisibility(View.GONE);
            setupImagePages();
        }


    }

    /**
     * Prepares video mode; decoding waits for the surfaceCreated callback, because the decoder and
     * player need a live Surface.
     */
    private void initView() {
        // A disabled view does not call its click listener, so taps are ignored until playback
        // ends and one of the playback paths calls setEnabled(true).
        surfaceView.setEnabled(false);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceCallback());
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainTabActivity.class);
                startActivity(intent);
                finish();
            }
        });


    }

    /**
     * Builds one page per entry in guideImages, plus the indicator dots, and wires up the
     * last-page behaviour.
     */
    private void setupImagePages() {

        pageViews = new ArrayList<>();
        indicatorViews = new ArrayList<>();

        for (int i = 0; i < guideImages.length; i++) {
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this);

            // getIdentifier returns the mipmap resource id, or 0 if no mipmap has that name in the
            // package given by R.string.package_name; despite its name, width holds that id.
            int width = getResources().getIdentifier(guideImages[i], "mipmap", getResources().getString(R.string.package_name));

            simpleDraweeView.setImageURI(Uri.parse("res:///" + width));

            simpleDraweeView.setBackgroundResource(width);
            simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            pageViews.add(simpleDraweeView);
        }

        pagerAdapter = new ViewListPagerAdapter(pageViews);
        // initIndicators reads pageViews, so it must run after the loop has filled it.
        initIndicators();
        btn_enter.setOnClickListener(this);
        viewpager.setAdapter(pagerAdapter);

        try {
            // Keeps every page built; for example, 4 images give a limit of 3, so no page is
            // destroyed while swiping.
            viewpager.setOffscreenPageLimit(guideImages.length - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // On the last page the enter button may be shown and touches go to gestureDetector; on
            // any other page the button is hidden and the listener is removed.
            public void onPageSelected(int arg0) {
                if (guideImages.length - 1 == arg0) {

                    // Whether the button shows is set by the isshow_guide_btn flag; when hidden it
                    // stays INVISIBLE, so it still takes up layout space.
                    if (ResourceUtils.getBoolean(R.string.isshow_guide_btn)) {

                        btn_enter.setVisibility(View.VISIBLE);
                    } else {
                        btn_enter.setVisibility(View.INVISIBLE);

                    }

                    // The listener returns whatever the detector returns, so events it consumes,
                    // such as the down event that onDown accepts, skip the pager's own touch
                    // handling.
                    viewpager.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            return gestureDetector.onTouchEvent(event);
                        }
                    });
                } else {
                    btn_enter.setVisibility(View.INVISIBLE);

                    viewpager.setOnTouchListener(null);
                }
                // Called on every page change, so the dots always follow the page shown.
                selectIndicator(arg0);
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            /**
             * 滑动状态改变时调用<br>
             * {@link ViewPager#SCROLL_STATE_IDLE}<br>
             * {@link ViewPager#SCROLL_STATE_DRAGGING}<br>
             * {@link ViewPager#SCROLL_STATE_SETTLING}<br>
             */
            public void onPageScrollStateChanged(int arg0) {
            }
        });


    }


    /**
     * Adds one dot per page to llGuidePoints, with only the first one on, which matches the pager
     * starting at page 0.
     */
    private void initIndicators() {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, not dp, and all dots share this one params object.
        params.setMargins(8, 8, 8, 8);

        int indicatorSize = pageViews.size();

        for (int i = 0; i < indicatorSize; i++) {
            ImageView indicatorView = new ImageView(this);


            if (i == 0) {
                indicatorView.setBackgroundResource(R.mipmap.ic_indicator_on);
            } else {
                indicatorView.setBackgroundResource(R.mipmap.ic_indicator_off);
            }

            indicatorView.setLayoutParams(params);

            llGuidePoints.addView(indicatorView);
            indicatorViews.add(indicatorView);
        }

    }

    /**
     * Turns the dot at index on and every other dot off; an index outside the list leaves them all
     * off.
     */
    private void selectIndicator(int index) {

        int indicatorSize = indicatorViews.size();
        for (int i = 0; i < indicatorSize; i++) {
            if (i == index) {
                indicatorViews.get(i).setBackgroundResource(R.mipmap.ic_indicator_on);
            } else {
                indicatorViews.get(i).setBackgroundResource(R.mipmap.ic_indicator_off);
            }
        }

    }


    /**
     * Called only for btn_enter, which is registered in image mode; it replaces the guide with the
     * main screen.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_enter) {
            Intent intent = new Intent(this, MainTabActivity.class);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Attached only while the last page shows; its only action is on a fling.
     */
    private class GestureListener implements GestureDetector.OnGestureListener {

        /**
         * Returning true on the down event lets the detector keep getting the rest of the gesture,
         * which it needs to detect a fling.
         */
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        /**
         * A leftward swipe longer than 100 px finishes the guide. For example, a swipe from x=500
         * to x=350 gives 150 and opens the main screen, while a rightward swipe gives a negative
         * value and is ignored.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {


            if (e1 == null)
                return false;
            if (e2 == null)
                return false;

            try {

                if (e1.getX() - e2.getX() > 100) {
                    // start next activity
                    Intent intent = new Intent(GuideActivity.this, MainTabActivity.class);
                    startActivity(intent);
                    finish();
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            return false;
        }
    }


    /**
     * Closes the guide without opening MainTabActivity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Starts playback when the surface appears and stops it when the surface goes, choosing the
     * path by API level.
     */
    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // a thread that was already started cannot be started again
                if (videoThread == null || videoThread.getState() != Thread.State.NEW) {
                    videoThread = new VideoDecodeThread(surfaceHolder.getSurface());
                }
                // Runs the decoder on its own thread so the blocking decode loop stays off the UI
                // thread.
                videoThread.start();
            } else {
                // below API 16 the video is played by MediaPlayer
                if (mediaPlayer == null) {

                    mediaPlayer = new MediaPlayer();

                    // When the video completes, the surface is enabled so that its click listener
                    // can open the main screen.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        public void onCompletion(MediaPlayer mp) {

                            surfaceView.setEnabled(true);
                        }
                    });

                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        // If this fails the player is released and nulled and the method returns,
                        // so prepareAsync is never reached with a null player.
                        mediaPlayer.setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/2131558400"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        mediaPlayer.release();
                        mediaPlayer = null;
                        return;
                    }

                    // Playback starts only after asynchronous preparation finishes.
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mediaPlayer.start();
                        }
                    });

                }
                // The display is set again on every surfaceCreated, because the earlier surface is
                // gone after a destroy.
                mediaPlayer.setDisplay(GuideActivity.this.surfaceHolder);
                mediaPlayer.prepareAsync();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

        }

        /**
         * The decode thread sees the interrupt through Thread.interrupted() in its loop and then
         * releases the codec; the player is stopped, released and nulled.
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                if (videoThread != null)
                    videoThread.interrupt();
            } else {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        }
    }

    /**
     * Thread for the most recent surface; surfaceCreated replaces it whenever the old one has
     * already been started.
     */
    private VideoDecodeThread videoThread = null;

    /**
     * Reads the raw resource beep with MediaExtractor and feeds it to a MediaCodec decoder that
     * renders straight to the given Surface, pacing frames against the wall clock.
     */
    private class VideoDecodeThread extends Thread {
        private MediaExtractor extractor;
        private MediaCodec codec;
        private Surface surface;

        public VideoDecodeThread(Surface surface) {
            this.surface = surface;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void run() {


            // the following code is for API >= 16
            AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.beep);

            // The extractor is released on each early return below, and at the end of run.
            extractor = new MediaExtractor();


            try {
                extractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } catch (IOException ioe) {
                Log.e(TAG, "extractor:" + ioe.toString());
                extractor.release();
                return;
            } finally {
                // The file descriptor is closed in finally, whether setDataSource succeeds or
                // fails.
                try {
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            String mime;
            MediaFormat format;
            // Picks the first track whose MIME type starts with "video/", selects it and builds a
            // decoder for it; the break stops the search at that track.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                format = extractor.getTrackFormat(i);

                format.setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100);
                format.setInteger(MediaFormat.KEY_BIT_RATE, 705600);
                format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);


                mime = format.getString(MediaFormat.KEY_MIME);
                Log.e(TAG, mime);
                if (mime.startsWith("video/")) {
                    extractor.selectTrack(i);
                    try {
                        codec = MediaCodec.createDecoderByType(mime);
                    } catch (IOException ioe) {
                        Log.e(TAG, "decoder:" + ioe.toString());
                        extractor.release();
                        return;
                    }
                    // Passing the surface makes the decoder render frames to it, so output buffers
                    // are never copied by hand.
                    codec.configure(format, surface, null, 0);
                    break;
                }
            }

            // codec stays null when no video track was found.
            if (codec == null) {
                Log.e(TAG, "Can't find video info!");
                extractor.release();
                return;
            }

            codec.start();
            // On the older buffer-array API, these arrays are indexed by the ids that
            // dequeueInputBuffer and dequeueOutputBuffer return.
            ByteBuffer[] inputBuffers = codec.getInputBuffers();
            ByteBuffer[] outputBuffers = codec.getOutputBuffers();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean isInput = true;
            // The timeout is in microseconds, so each dequeue waits at most 10 ms.
            final long kTimeOutUs = 10000;
            // Presentation times are compared against the milliseconds elapsed since this moment.
            long startWhen = System.currentTimeMillis();
            // Each pass feeds at most one input sample, then tries to take one output frame; the
            // loop ends on interrupt or on end of stream.
            while (!Thread.interrupted()) {
                if (isInput) {
                    int inputIndex = codec.dequeueInputBuffer(kTimeOutUs);
                    if (inputIndex >= 0) {
                        ByteBuffer buffer = inputBuffers[inputIndex];
                        int sampleSize = extractor.readSampleData(buffer, 0);
                        // A negative size means the extractor has no more samples, so an empty
                        // buffer flagged as end of stream is queued and input stops.
                        if (sampleSize < 0) {
                            Log.d(TAG, "InputBuffer BUFFER_FLAG_END_OF_STREAM");
                            codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            isInput = false;
                        } else {
                            // Each sample keeps its own timestamp, which comes back in
                            // info.presentationTimeUs for pacing.
                            codec.queueInputBuffer(inputIndex, 0, sampleSize, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int outputIndex = codec.dequeueOutputBuffer(info, kTimeOutUs);
                switch (outputIndex) {
                    // The output array is fetched again, because the old indices are no longer
                    // valid.
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        Log.d(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                        outputBuffers = codec.getOutputBuffers();
                        break;
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        Log.d(TAG, "New format " + codec.getOutputFormat());
                        break;
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        Log.d(TAG, "dequeueOutputBuffer timed out!");
                        break;
                    default:
                        // A non-negative index is a decoded frame; the buffer is only logged,
                        // since it renders to the surface.
                        ByteBuffer buffer = outputBuffers[outputIndex];
                        Log.v(TAG, "We can't use this buffer but render it due to the API limit, " + buffer);

                        // Waits until its presentation time has come. For example, a frame at
                        // 2,500,000 µs is 2500 ms, so the thread sleeps in 10 ms steps until 2500
                        // ms have passed since startWhen.
                        while (info.presentationTimeUs / 1000 > System.currentTimeMillis() - startWhen) {
                            try {
                                sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                // The interrupt flag is set again so that the outer loop's
                                // Thread.interrupted() check ends decoding.
                                Thread.currentThread().interrupt();
                                break;
                            }
                        }
                        // true renders the frame to the surface while the buffer goes back to the
                        // codec.
                        codec.releaseOutputBuffer(outputIndex, true);
                        break;
                }
                // Ends the loop once the decoder reports the end-of-stream flag on output.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Log.d(TAG, "OutputBuffer BUFFER_FLAG_END_OF_STREAM");
                    break;
                }
            }
            // The view is enabled on the UI thread, since views may only be changed there; this
            // runs whether the loop ended on end of stream or on interrupt.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    surfaceView.setEnabled(true);
                }
            });


            codec.stop();
            codec.release();
            extractor.release();
        }
    }

    /**
     * Stops and releases any player still held when the activity goes.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();

        }
    }
}
