/*
 * Runs a photo/video camera on android.hardware.Camera, with the preview on the GL surface's
 * holder. The camera is opened in onResume and released in onPause. recordState moves from
 * BEFORE_RECORD, through CLOCK when the count-down is on, to RECORDING and then RECORD_STOP.
 * showState redraws the controls from captureMode, recordState, flashState and clockOn after each
 * change. A photo goes takePicture, then savePhoto, then the photo edit screen; a video goes
 * MediaRecorder, then editVideo, then the video edit screen. Both come back through
 * onActivityResult to deliverPhoto, deliverVideo or openPai.
 */
package com.pelmevex.app167925.activity.publish.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.constraint.ConstraintLayout;

import butterknife.ButterKnife;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.PaiPublishActivity;
import com.pelmevex.app167925.activity.photo.PhotoActivity;
import com.pelmevex.app167925.activity.publish.camera.adapter.SingleFilterDisplayAdapter;
import com.pelmevex.app167925.activity.publish.edit.photo.PublishEditPhotoActivity;
import com.pelmevex.app167925.activity.publish.edit.video.PublishEditVideoActivity;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.callback.AppConfig;
import com.pelmevex.app167925.util.BitmapUtils;
import com.pelmevex.app167925.wedgit.camera.RecordButton;
import com.pelmevex.app167925.wedgit.camera.UnClickGLSurfaceView;
import com.pelmevex.app167925.wedgit.camera.filter.SingleLoopWrapContentRecyclerView;
import com.pelmevex.app167925.wedgit.camera.progress.SectionProgressBar;
import com.pelmevex.app167925.wedgit.camera.switchwheel.TextSwitchWheelView;
import com.qiniu.pili.droid.shortvideo.PLBuiltinFilter;

import java.io.File;

/**
 * The camera: takes a photo or records a video with the device's camera (what the host has), with
 * a filter for photos, flash, front/back switch and a count-down. The result goes to the edit
 * screen and from there back to whoever opened the camera: with startActivityForResult the path is
 * added to the shared selection ({@link MyApplication#getmSeletedImg()}) and the camera closes with
 * RESULT_OK; otherwise a pai is started with it ("content" is passed on).
 * Extras: is_record_video (video mode, default true), from_type, type_webview, content.
 */
public class CameraActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {
    /**
     * Request codes, matched again in onActivityResult.
     */
    private static final int REQUEST_EDIT_PHOTO = 701;
    private static final int REQUEST_EDIT_VIDEO = 702;
    private static final int REQUEST_ALBUM = 703;
    /**
     * Sixty seconds. It is used both as the recorder's own limit and as the handler timer that
     * calls stopRecording.
     */
    private static final int MAX_RECORD_MS = 60 * 1000;

    /**
     * These views are only touched from initData on, after setContentView and ButterKnife.bind.
     */
    public ConstraintLayout clRoot;
    public UnClickGLSurfaceView glSurfaceView;
    public RelativeLayout rlBack;
    public LinearLayout llSwitchCamera;
    public ImageView imvCameraBeauty;
    public TextView tvCameraBeauty;
    public LinearLayout llBeauty;
    public LinearLayout llFilter;
    public LinearLayout llClock;
    public ImageView imvCameraFlash;
    public LinearLayout llFlash;
    public LinearLayout llCameraParam;
    public TextView tvClock;
    public TextView tvFilterDesc;
    public SingleLoopWrapContentRecyclerView recyclerViewFilter;
    public Button btnSpeedVerySlow;
    public Button btnSpeedSlow;
    public Button btnSpeedStandard;
    public Button btnSpeedFast;
    public Button btnSpeedVeryFast;
    public RecordButton recordButton;
    public LinearLayout llSpeed;
    public SectionProgressBar sectionProgressBar;
    public ImageView imvDeleteSection;
    public ImageView imvNextStep;
    public TextView tvRecordHint;
    public TextSwitchWheelView switchWheelView;
    public View wheelIndicator;
    public LinearLayout llAlbum;
    public ImageView imvAlbum;
    public ViewStub viewStubFilter;
    public ViewStub viewStubBrightness;

    /**
     * Posts the count-down ticks and the record-limit stop. removeCallbacksAndMessages(null)
     * cancels both at once.
     */
    private final Handler handler = new Handler();
    private Camera camera;
    /**
     * Index passed to Camera.open, starting at the first camera. The switch button cycles it.
     */
    private int cameraId;
    /**
     * The preview display can only be set once the surface exists. openCamera and surfaceCreated
     * each set it in the order the other one misses.
     */
    private boolean surfaceReady;
    private CameraConfig.CAPTURE_MODE captureMode = CameraConfig.CAPTURE_MODE.VIDEO;
    private CameraConfig.RecordState recordState = CameraConfig.RecordState.STATE_BEFORE_RECORD;
    private CameraConfig.FLASH_STATE flashState = CameraConfig.FLASH_STATE.OFF;
    private PLBuiltinFilter[] filters;
    /**
     * Applied through CameraConfig.applyFilter to photos only.
     */
    private String filterName = "0_none";
    private boolean clockOn;
    /**
     * Seconds left in the count-down.
     */
    private int clockLeft;
    private MediaRecorder recorder;
    /**
     * Path of the latest recording, or null when there is none or it was deleted. editVideo does
     * nothing while it is null.
     */
    private String videoPath;
    private long recordStart;

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setIsShowLoadingView(false);
        setContentView(R.layout.activity_camera);
        ButterKnife.bind(this);
        // The extra defaults to true, so the camera opens in video mode unless the caller passes
        // false.
        if (!getIntent().getBooleanExtra("is_record_video", true)) {
            captureMode = CameraConfig.CAPTURE_MODE.PHOTO;
        }
        // Wheel index 0 is photo and 1 is video, the same mapping used in onModeChanged.
        switchWheelView.select(captureMode == CameraConfig.CAPTURE_MODE.PHOTO ? 0 : 1);
        switchWheelView.setOnModeChangeListener(new TextSwitchWheelView.OnModeChangeListener() {
            @Override
            public void onModeChanged(int index) {
                // The mode only changes while idle; once a count-down or recording has started,
                // the wheel does not switch it.
                if (recordState == CameraConfig.RecordState.STATE_BEFORE_RECORD) {
                    captureMode = index == 0 ? CameraConfig.CAPTURE_MODE.PHOTO : CameraConfig.CAPTURE_MODE.VIDEO;
                }
                showState();
            }
        });
        // the host's recorder has no beauty or speed control
        llBeauty.setVisibility(View.GONE);
        llSpeed.setVisibility(View.GONE);
        // The adapter's positions index this same array in onItemClick.
        filters = CameraConfig.getFilters();
        SingleFilterDisplayAdapter filterAdapter = new SingleFilterDisplayAdapter(this, filters);
        filterAdapter.setClickListener(new SingleFilterDisplayAdapter.OnFilterClickListener() {
            @Override
            public void onItemClick(int position) {
                filterName = filters[position].getName();
                String name = CameraConfig.getDisplayName(filterName);
                tvFilterDesc.setText(name);
                tvFilterDesc.setVisibility(View.VISIBLE);
                tvFilterDesc.setAlpha(1f);
                // The filter name shows for 800 ms, then fades over 400 ms. Alpha is reset to 1
                // first, so a quick second click shows the new name fully again.
                tvFilterDesc.animate().alpha(0f).setStartDelay(800).setDuration(400).start();
            }
        });
        recyclerViewFilter.setAdapter(filterAdapter);
        // Starts hidden; the filter button toggles it.
        recyclerViewFilter.setVisibility(View.GONE);
        // One listener for all these views; onClick tells them apart by id.
        for (View v : new View[]{rlBack, llSwitchCamera, llFilter, llClock, llFlash, recordButton, imvDeleteSection, imvNextStep, llAlbum}) {
            v.setOnClickListener(this);
        }
        // Surface callbacks keep surfaceReady up to date.
        glSurfaceView.getHolder().addCallback(this);
        showState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        // The recording is finished before the camera is released, because the recorder holds the
        // unlocked camera. stopRecording also re-locks it.
        if (recordState == CameraConfig.RecordState.STATE_RECORDING) {
            stopRecording();
        }
        handler.removeCallbacksAndMessages(null);
        // An interrupted count-down goes back to idle, since its pending tick was just removed.
        if (recordState == CameraConfig.RecordState.STATE_CLOCK) {
            recordState = CameraConfig.RecordState.STATE_BEFORE_RECORD;
        }
        // Released on every pause; onResume opens it again through openCamera.
        releaseCamera();
        super.onPause();
    }

    private void openCamera() {
        // Already open: nothing to do.
        if (camera != null) {
            return;
        }
        try {
            // With no camera the hint explains it and camera stays null, so onShutter only shows a
            // toast.
            if (Camera.getNumberOfCameras() == 0) {
                tvRecordHint.setText(R.string.camera_none);
                return;
            }
            camera = Camera.open(cameraId);
            // Fixed 90-degree preview rotation for the portrait screen.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // Flash is hidden when the camera has no TORCH mode or reports no flash modes at all.
            // A DISABLE left over from another camera goes back to OFF.
            if (parameters != null && (parameters.getSupportedFlashModes() == null
                    || !parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH))) {
                flashState = CameraConfig.FLASH_STATE.DISABLE;
            } else if (flashState == CameraConfig.FLASH_STATE.DISABLE) {
                flashState = CameraConfig.FLASH_STATE.OFF;
            }
            // When the surface does not exist yet, surfaceCreated attaches it later.
            if (surfaceReady) {
                camera.setPreviewDisplay(glSurfaceView.getHolder());
            }
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
            tvRecordHint.setText(R.string.camera_none);
        }
        showState();
    }

    private void releaseCamera() {
        if (camera != null) {
            // A failing stopPreview still lets the camera be released.
            try {
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag changes here; the preview itself stops in releaseCamera.
        surfaceReady = false;
    }

    /** Shows the controls that fit the mode and the recording state. */
    private void showState() {
        boolean photo = captureMode == CameraConfig.CAPTURE_MODE.PHOTO;
        boolean idle = recordState == CameraConfig.RecordState.STATE_BEFORE_RECORD;
        // Outside idle these controls become INVISIBLE, which keeps their layout space so nothing
        // shifts.
        llCameraParam.setVisibility(idle ? View.VISIBLE : View.INVISIBLE);
        switchWheelView.setVisibility(idle ? View.VISIBLE : View.INVISIBLE);
        wheelIndicator.setVisibility(idle ? View.VISIBLE : View.INVISIBLE);
        llAlbum.setVisibility(idle ? View.VISIBLE : View.INVISIBLE);
        // The filter applies to photos only, so its button shows only in photo mode.
        llFilter.setVisibility(photo ? View.VISIBLE : View.GONE);
        // Switching is offered only when there are at least two cameras.
        llSwitchCamera.setVisibility(Camera.getNumberOfCameras() > 1 ? View.VISIBLE : View.GONE);
        llFlash.setVisibility(flashState == CameraConfig.FLASH_STATE.DISABLE ? View.GONE : View.VISIBLE);
        imvCameraFlash.setSelected(flashState == CameraConfig.FLASH_STATE.ON);
        tvClock.setVisibility(recordState == CameraConfig.RecordState.STATE_CLOCK ? View.VISIBLE : View.GONE);
        llClock.setSelected(clockOn);
        // Delete and next appear only after a recording has stopped.
        boolean stopped = recordState == CameraConfig.RecordState.STATE_RECORD_STOP;
        imvDeleteSection.setVisibility(stopped ? View.VISIBLE : View.GONE);
        imvNextStep.setVisibility(stopped ? View.VISIBLE : View.GONE);
        sectionProgressBar.setVisibility(photo ? View.GONE : View.VISIBLE);
        // The hint is left alone without a camera, so the "no camera" text from openCamera stays.
        // In video mode it reads "stop" while recording.
        if (camera != null) {
            tvRecordHint.setText(photo ? R.string.camera_hint_photo
                    : recordState == CameraConfig.RecordState.STATE_RECORDING ? R.string.camera_hint_stop : R.string.camera_hint_video);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.ll_switch_camera:
                // Only one Camera can be open at a time, so it is released first. With two
                // cameras, (cameraId + 1) % 2 alternates 0, 1, 0.
                releaseCamera();
                cameraId = (cameraId + 1) % Camera.getNumberOfCameras();
                openCamera();
                break;
            case R.id.ll_filter:
                recyclerViewFilter.setVisibility(recyclerViewFilter.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.ll_clock:
                clockOn = !clockOn;
                showState();
                break;
            case R.id.ll_flash:
                switchFlash();
                break;
            case R.id.recordButton:
                onShutter();
                break;
            case R.id.imv_delete_section:
                // Discards the recording and returns to idle for a new take.
                if (videoPath != null) {
                    new File(videoPath).delete();
                    videoPath = null;
                }
                recordState = CameraConfig.RecordState.STATE_BEFORE_RECORD;
                showState();
                break;
            case R.id.imv_next_step:
                editVideo();
                break;
            case R.id.ll_album:
                // Album picker for up to nine items. Video is offered only when the camera was not
                // opened for a result. Its answer arrives as REQUEST_ALBUM.
                Intent intent = new Intent(this, PhotoActivity.class);
                intent.putExtra("PHOTO_NUM", 9);
                intent.putExtra("SHOW_VIDEO", getCallingActivity() == null);
                intent.putExtra("show_take_photo", false);
                intent.putExtra("FROM_FORUM", getIntent().getStringExtra("from_type"));
                startActivityForResult(intent, REQUEST_ALBUM);
                break;
            default:
                break;
        }
    }

    private void switchFlash() {
        // No effect without a camera or without torch support.
        if (camera == null || flashState == CameraConfig.FLASH_STATE.DISABLE) {
            return;
        }
        flashState = flashState == CameraConfig.FLASH_STATE.ON ? CameraConfig.FLASH_STATE.OFF : CameraConfig.FLASH_STATE.ON;
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Torch mode, so the light stays on for the preview, photo and recording alike, and it
            // is applied at once.
            parameters.setFlashMode(flashState == CameraConfig.FLASH_STATE.ON ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showState();
    }

    private void onShutter() {
        if (camera == null) {
            Toast.makeText(this, R.string.camera_none, Toast.LENGTH_SHORT).show();
            return;
        }
        // A second press while recording stops the recording.
        if (recordState == CameraConfig.RecordState.STATE_RECORDING) {
            stopRecording();
            return;
        }
        // Presses during a count-down or after a stop are ignored until the take is deleted or
        // sent on.
        if (recordState != CameraConfig.RecordState.STATE_BEFORE_RECORD) {
            return;
        }
        if (clockOn) {
            recordState = CameraConfig.RecordState.STATE_CLOCK;
            // Three-second count-down.
            clockLeft = 3;
            countDown();
        } else {
            capture();
        }
    }

    private void countDown() {
        // Shows the number, then ticks again one second later. With 3, the screen shows 3, 2 and
        // 1, and capture runs three seconds after the press.
        tvClock.setText(String.valueOf(clockLeft));
        showState();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clockLeft--;
                if (clockLeft > 0) {
                    countDown();
                } else {
                    // Back to idle before capture, so startRecording can move to RECORDING. A
                    // photo simply stays idle.
                    recordState = CameraConfig.RecordState.STATE_BEFORE_RECORD;
                    capture();
                }
            }
        }, 1000);
    }

    private void capture() {
        if (captureMode == CameraConfig.CAPTURE_MODE.PHOTO) {
            takePhoto();
        } else {
            startRecording();
        }
    }

    private void takePhoto() {
        try {
            // The picture arrives later in the callback. The preview stops after takePicture, so a
            // failed save restarts it. On success the edit screen opens, and this activity's pause
            // and resume reopen the camera.
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    String path = savePhoto(data);
                    if (path == null) {
                        Toast.makeText(CameraActivity.this, R.string.camera_failed, Toast.LENGTH_SHORT).show();
                        restartPreview();
                        return;
                    }
                    Intent intent = new Intent(CameraActivity.this, PublishEditPhotoActivity.class);
                    intent.putExtra("edit_photo_path", path);
                    startActivityForResult(intent, REQUEST_EDIT_PHOTO);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.camera_failed, Toast.LENGTH_SHORT).show();
        }
    }

    private void restartPreview() {
        try {
            if (camera != null) {
                camera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Turns the picture upright, gives it the chosen filter and keeps it as a JPEG; null if it holds no picture. */
    private String savePhoto(byte[] data) {
        // Empty or undecodable data gives null, which takePhoto reports as a failure.
        Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.orientation != 0) {
            Matrix matrix = new Matrix();
            // Rotates by the sensor's orientation. A back sensor at 90 turns 90. A front sensor at
            // 270 turns 360 - 270 = 90, because the front image is mirrored.
            matrix.postRotate(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 360 - info.orientation : info.orientation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        bitmap = CameraConfig.applyFilter(bitmap, filterName);
        String name = "IMG_" + System.currentTimeMillis() + ".jpg";
        if (!BitmapUtils.saveBitmapToFile(bitmap, AppConfig.takePhotoDir, name)) {
            return null;
        }
        // The directory string is joined straight to the file name, so it must end with a
        // separator.
        return AppConfig.takePhotoDir + name;
    }

    private void startRecording() {
        // The record directory is created if needed before the file path is set.
        File dir = new File(AppConfig.videoRecordDir);
        dir.mkdirs();
        videoPath = AppConfig.videoRecordDir + "VID_" + System.currentTimeMillis() + ".mp4";
        try {
            // Unlocking hands the camera to MediaRecorder. The setters run in the order
            // MediaRecorder requires: sources, then profile, output, limits and preview, then
            // prepare and start.
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setProfile(CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P));
            recorder.setOutputFile(videoPath);
            recorder.setMaxDuration(MAX_RECORD_MS);
            recorder.setOrientationHint(90);
            recorder.setPreviewDisplay(glSurfaceView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
            recordStart = System.currentTimeMillis();
            // The state changes only after start succeeds, so a failure leaves the camera idle.
            recordState = CameraConfig.RecordState.STATE_RECORDING;
            // Stops through stopRecording at the limit, so the state and controls follow. The
            // recorder's own max duration would only end the file.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (recordState == CameraConfig.RecordState.STATE_RECORDING) {
                        stopRecording();
                    }
                }
            }, MAX_RECORD_MS);
        } catch (Exception e) {
            e.printStackTrace();
            // Releases the half-built recorder and re-locks the camera; the unusable path is
            // dropped.
            releaseRecorder();
            videoPath = null;
            Toast.makeText(this, R.string.camera_failed, Toast.LENGTH_SHORT).show();
        }
        showState();
    }

    private void stopRecording() {
        // Cancels the pending limit stop so it cannot fire on a later take.
        handler.removeCallbacksAndMessages(null);
        try {
            // MediaRecorder.stop throws when no valid data was written, which the catch below
            // handles.
            recorder.stop();
            recordState = CameraConfig.RecordState.STATE_RECORD_STOP;
        } catch (Exception e) {
            // stopped too soon: nothing was recorded
            e.printStackTrace();
            if (videoPath != null) {
                new File(videoPath).delete();
            }
            videoPath = null;
            recordState = CameraConfig.RecordState.STATE_BEFORE_RECORD;
        }
        // Runs on both paths, which also re-locks the camera for preview and photos.
        releaseRecorder();
        showState();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                // Re-locking returns the camera to this activity after recording.
                camera.lock();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void editVideo() {
        if (videoPath == null) {
            return;
        }
        Intent intent = new Intent(this, PublishEditVideoActivity.class);
        intent.putExtra("video_origin_path", videoPath);
        startActivityForResult(intent, REQUEST_EDIT_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancel leaves the camera screen open for another take.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_EDIT_PHOTO && data != null) {
            deliverPhoto(data.getStringExtra("edit_photo_path"));
        } else if (requestCode == REQUEST_EDIT_VIDEO && data != null) {
            deliverVideo(data.getStringExtra("video_path"), data.getStringExtra("cover_path"));
        } else if (requestCode == REQUEST_ALBUM) {
            // After the album returns, an empty OK goes back to a caller, or a pai starts with the
            // shared selection.
            if (getCallingActivity() != null) {
                setResult(RESULT_OK, new Intent());
                finish();
            } else {
                openPai(null, null);
            }
        }
    }

    private void deliverPhoto(String path) {
        // Added to the shared selection in both branches, so openPai, which gets no path, still
        // carries the photo.
        MyApplication.getmSeletedImg().add(path);
        if (getCallingActivity() != null) {
            Intent result = new Intent();
            result.putExtra("orientation", 1);
            result.putExtra("path", path);
            result.putExtra("photo", path);
            setResult(RESULT_OK, result);
            finish();
        } else {
            openPai(null, null);
        }
    }

    private void deliverVideo(String path, String coverPath) {
        if (getCallingActivity() != null) {
            // Added only for a caller; otherwise the video goes to openPai directly as
            // "origin_path".
            MyApplication.getmSeletedImg().add(path);
            Intent result = new Intent();
            result.putExtra("path", path);
            result.putExtra("path_cover", coverPath);
            setResult(RESULT_OK, result);
            finish();
        } else {
            openPai(path, coverPath);
        }
    }

    /** Starts a pai with the shared selection, or with the video when there is one. */
    private void openPai(String video, String coverPath) {
        Intent intent = new Intent(this, PaiPublishActivity.class);
        intent.putExtra("need_start_photo_select_activity", false);
        intent.putExtra("content", getIntent().getStringExtra("content"));
        // Width and height come from the file's metadata, 0 when a key is missing. If reading
        // throws, these extras are left out.
        if (video != null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(video);
                String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                intent.putExtra("width", w == null ? 0 : Integer.parseInt(w));
                intent.putExtra("height", h == null ? 0 : Integer.parseInt(h));
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // the pai editor compresses the recording ("origin_path") and publishes the copy once it is made
            intent.putExtra("origin_path", video);
            intent.putExtra("path_cover", coverPath);
        }
        startActivity(intent);
        // Finished so that going back from the pai does not land on the camera.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Finishes the recording file before closing.
        if (recordState == CameraConfig.RecordState.STATE_RECORDING) {
            stopRecording();
        }
        finish();
    }
}
