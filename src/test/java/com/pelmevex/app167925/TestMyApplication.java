package com.pelmevex.app167925;

import android.content.pm.ApplicationInfo;

import java.io.File;

/**
 * Robolectric uses "Test" + the manifest's Application class (same package) when it exists. It
 * leaves ApplicationInfo.nativeLibraryDir null, and Fresco.initialize -> SoLoader.init needs a
 * folder there: give it an empty one, then run the real onCreate.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        ApplicationInfo info = getApplicationInfo();
        if (info.nativeLibraryDir == null) {
            File dir = new File(getCacheDir(), "native-libs");
            dir.mkdirs();
            info.nativeLibraryDir = dir.getAbsolutePath();
        }
        super.onCreate();
    }
}
