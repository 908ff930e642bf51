package com.pelmevex.app167925;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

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
 * As on a device, a start of a screen that the manifest doesn't declare fails, and the device's own
 * apps (permission dialog, settings, picker, browser, dialer, share sheet) take the requests that the
 * app hands on to them.
 */
public class TestMyApplication extends MyApplication {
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
