/*
 * Shows the camera preview on a SurfaceView. onResume opens the camera and starts a decode loop,
 * and onPause stops the loop and releases the camera. Each round requests one preview frame and
 * tries ZXing's QRCodeReader on it; without a result it schedules the next round 300 ms later
 * through the handler. The album path opens PhotoActivity for a single pick through the shared
 * selection list and decodes that file with QrCodeDecoder. Both paths end in onScanned, which sets
 * done so that no further frames are requested, then routes the text.
 */
package com.pelmevex.app167925.activity.photo;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.BaseActivity;
import com.pelmevex.app167925.event.CaptureEvent;
import com.pelmevex.app167925.scanner.decoding.QrCodeDecoder;
import com.pelmevex.app167925.util.CommonUtils;

/**
 * Scans a QR code with the camera (what the host has), or reads one from a picture of the album.
 * Opened from a web page ("page_key", "callback_name") the text goes back to the page as a
 * {@link CaptureEvent}; otherwise a link is opened and any other text is shown.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * Request code matched in onActivityResult to recognise the album pick.
     */
    private static final int REQUEST_ALBUM = 901;

    private SurfaceView surfaceView;
    private TextView tvResult;
    private Camera camera;
    /**
     * Set by onScanned and never cleared in this class, so after a plain-text result the text
     * stays on screen and scanning stays stopped.
     */
    private boolean done;
    /**
     * Delayed retries are posted here so that onPause can drop all of them with one call.
     */
    private final Handler handler = new Handler();

    @Override
    protected void initLayout() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_capture);
        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        tvResult = (TextView) findViewById(R.id.tv_result);
        surfaceView.getHolder().addCallback(this);
        findViewById(R.id.rl_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the shared list first makes its single entry, read back in
                // onActivityResult, the picture just chosen.
                MyApplication.getmSeletedImg().clear();
                Intent intent = new Intent(CaptureActivity.this, PhotoActivity.class);
                // PHOTO_NUM 1 caps the picker at one picture, and show_take_photo false leaves out
                // its take-photo tile.
                intent.putExtra("PHOTO_NUM", 1);
                intent.putExtra("show_take_photo", false);
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // With no camera the message is shown and camera stays null, so requestFrame is never
            // started.
            if (Camera.getNumberOfCameras() == 0) {
                tvResult.setText(R.string.camera_none);
                return;
            }
            // Any failure from here on, such as the camera being busy or Camera.open returning
            // null when there is no back-facing camera, ends in the catch below. The catch
            // releases whatever was opened.
            camera = Camera.open();
            // Only the on-screen preview is rotated; frames given to the decoder keep the camera's
            // own orientation.
            camera.setDisplayOrientation(90);
            // The surface may not exist yet at this point; surfaceCreated attaches it again once
            // it does.
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            requestFrame();
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
            tvResult.setText(R.string.camera_none);
        }
    }

    @Override
    protected void onPause() {
        // Pending retries are removed before the camera is released, so no requestFrame round
        // starts on a released camera.
        handler.removeCallbacksAndMessages(null);
        releaseCamera();
        super.onPause();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no frame arrives for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Decodes one preview frame; without a code the next frame is tried a little later. */
    private void requestFrame() {
        // Ends the loop once the camera is gone (paused or failed) or a code has been found.
        if (camera == null || done) {
            return;
        }
        // A one-shot callback delivers a single frame per request. Together with the 300 ms delay
        // this limits how often a frame is decoded.
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                String text = null;
                try {
                    Camera.Size size = cam.getParameters().getPreviewSize();
                    // The whole frame is used as the crop (left 0, top 0, full width and height),
                    // unmirrored. Only the leading luminance bytes of the preview buffer are read.
                    PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                            0, 0, size.width, size.height, false);
                    // decode throws when the frame holds no readable code, which leaves text null.
                    text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
                } catch (Exception e) {
                    // no code in this frame
                }
                if (text != null) {
                    onScanned(text);
                } else {
                    // Retry on the main thread after 300 ms; requestFrame itself checks whether to
                    // continue.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestFrame();
                        }
                    }, 300);
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If the surface appears after onResume has opened the camera, the preview is attached to
        // it and restarted here.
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
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires both RESULT_OK and a non-empty shared list; otherwise the result is ignored and
        // camera scanning goes on.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && !MyApplication.getmSeletedImg().isEmpty()) {
            String path = MyApplication.getmSeletedImg().get(0);
            MyApplication.getmSeletedImg().clear();
            String text = QrCodeDecoder.decode(BitmapFactory.decodeFile(path.replace("file://", "")));
            if (text == null) {
                tvResult.setText(R.string.capture_no_code);
            } else {
                onScanned(text);
            }
        }
    }

    private void onScanned(String text) {
        done = true;
        String pageKey = getIntent().getStringExtra("page_key");
        if (pageKey != null) {
            MyApplication.getBus().post(new CaptureEvent(pageKey, getIntent().getStringExtra("callback_name"), text));
            finish();
        } else if (text.startsWith("http://") || text.startsWith("https://")
                || text.startsWith(getString(R.string.app_name_pinyin) + "://")) {
            CommonUtils.startLink(this, text, false);
            finish();
        } else {
            tvResult.setText(text);
        }
    }
}
