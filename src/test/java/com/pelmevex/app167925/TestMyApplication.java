package com.pelmevex.app167925;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.provider.Settings;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowMediaStore;

/**
 * Robolectric uses "Test" + the manifest's Application class (same package) when it exists. It
 * leaves ApplicationInfo.nativeLibraryDir null, and Fresco.initialize -> SoLoader.init needs a
 * folder there: give it an empty one, then run the real onCreate. The host has none of Fresco's
 * native libraries either (libimagepipeline.so): its default native memory chunks throw
 * UnsatisfiedLinkError on the fetch threads, where the error is swallowed and every network image
 * request stays pending. So the pipeline is set up again with native code disabled (Java buffers).
 * As on a device, a start of a screen that the manifest doesn't declare fails, and the device's own
 * apps (permission dialog, settings, picker, browser, dialer, share sheet) take the requests that the
 * app hands on to them.
 * The host has none of a device's media either; it gets it here: the media player plays every
 * source (as a 1 s clip), the media store has a thumbnail of the clip's size for every video, the
 * recorder writes its output file (HostRecorder) and a video file reads as the host's clip
 * (HostRetriever); robolectric.properties names these two shadows.
 */
public class TestMyApplication extends MyApplication {
    /** The host's clip: what every video file holds, as far as the host can tell. */
    public static final int CLIP_MS = 3000, CLIP_WIDTH = 320, CLIP_HEIGHT = 240;

    @Override
    public void onCreate() {
        shadowOf(this).checkActivities(true);
        deviceApp(getPackageManager().getPermissionControllerPackageName(), PackageManager.ACTION_REQUEST_PERMISSIONS, null, null);
        deviceApp("com.android.settings", Settings.ACTION_SETTINGS, null, null);
        deviceApp("com.android.settings", Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package", null);
        deviceApp("com.android.documentsui", Intent.ACTION_GET_CONTENT, null, "*/*");
        deviceApp("com.android.browser", Intent.ACTION_VIEW, "http", null);
        deviceApp("com.android.browser", Intent.ACTION_VIEW, "https", null);
        deviceApp("com.android.dialer", Intent.ACTION_DIAL, "tel", null);
        deviceApp("com.android.dialer", Intent.ACTION_CALL, "tel", null);
        deviceApp("com.android.intentresolver", Intent.ACTION_SEND, null, "*/*");
        ApplicationInfo info = getApplicationInfo();
        if (info.nativeLibraryDir == null) {
            File dir = new File(getCacheDir(), "native-libs");
            dir.mkdirs();
            info.nativeLibraryDir = dir.getAbsolutePath();
        }
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaStore.setStubBitmapForThumbnails(frame());
    }

    static Bitmap frame() {
        return Bitmap.createBitmap(CLIP_WIDTH, CLIP_HEIGHT, Bitmap.Config.ARGB_8888);
    }

    /** The host's microphone and camera: a started recording writes its format's header to the output file. */
    @Implements(MediaRecorder.class)
    public static class HostRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void start() {
            super.start();
            String header = getOutputFormat() == MediaRecorder.OutputFormat.AMR_NB ? "#!AMR\n"
                    : getOutputFormat() == MediaRecorder.OutputFormat.AMR_WB ? "#!AMR-WB\n" : "\0\0\0\24ftypisom\0\0\0\0isom";
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(header.getBytes(StandardCharsets.ISO_8859_1));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The host's decoder reads no file: a file that is there and not empty reads as the host's clip,
     * unless a test gave the source its own (ShadowMediaMetadataRetriever.addMetadata, addFrame).
     */
    @Implements(MediaMetadataRetriever.class)
    public static class HostRetriever extends ShadowMediaMetadataRetriever {
        private boolean clip;

        @Implementation
        @Override
        protected void setDataSource(String path) {
            super.setDataSource(path);
            clip = new File(path).length() > 0;
        }

        @Implementation
        @Override
        protected String extractMetadata(int key) {
            String given = super.extractMetadata(key);
            if (given != null || !clip) {
                return given;
            }
            switch (key) {
                case MediaMetadataRetriever.METADATA_KEY_DURATION:
                    return "" + CLIP_MS;
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                    return "" + CLIP_WIDTH;
                case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                    return "" + CLIP_HEIGHT;
                default:
                    return null;
            }
        }

        @Implementation
        @Override
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            Bitmap given = super.getFrameAtTime(timeUs, option);
            return given != null || !clip ? given : frame();
        }

        @Implementation
        @Override
        protected Bitmap getScaledFrameAtTime(long timeUs, int option, int width, int height) {
            Bitmap given = super.getScaledFrameAtTime(timeUs, option, width, height);
            if (given != null || !clip) {
                return given;
            }
            // fitted into width x height, as a device does
            float scale = Math.min((float) width / CLIP_WIDTH, (float) height / CLIP_HEIGHT);
            return Bitmap.createBitmap(Math.round(CLIP_WIDTH * scale), Math.round(CLIP_HEIGHT * scale), Bitmap.Config.ARGB_8888);
        }
    }

    /** One of the device's apps, taking an action (with a data scheme or type, when given). */
    private void deviceApp(String pkg, String action, String scheme, String type) {
        ComponentName app = new ComponentName(pkg, pkg + "." + action);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        try {
            if (type != null) {
                filter.addDataType(type);
            }
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalArgumentException(e);
        }
        shadowOf(getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(getPackageManager()).addIntentFilterForActivity(app, filter);
    }
}
