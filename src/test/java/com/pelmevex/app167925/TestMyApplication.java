package com.pelmevex.app167925;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;

/**
 * Robolectric uses "Test" + the manifest's Application class (same package) when it exists. It
 * leaves ApplicationInfo.nativeLibraryDir null, and Fresco.initialize -> SoLoader.init needs a
 * folder there: give it an empty one, then run the real onCreate. The host has none of Fresco's
 * native libraries either (libimagepipeline.so): its default native memory chunks throw
 * UnsatisfiedLinkError on the fetch threads, where the error is swallowed and every network image
 * request stays pending. So the pipeline is set up again with native code disabled (Java buffers).
 * As on a device, a start of a screen that the manifest doesn't declare fails.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        shadowOf(this).checkActivities(true);
        ApplicationInfo info = getApplicationInfo();
        if (info.nativeLibraryDir == null) {
            File dir = new File(getCacheDir(), "native-libs");
            dir.mkdirs();
            info.nativeLibraryDir = dir.getAbsolutePath();
        }
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
    }
}
