// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.util.PathUtil (the SDK is not served by the registry):
// the folders where chat images and voice recordings are kept.
package com.hyphenate.util;

import android.content.Context;

import com.hyphenate.chat.EMClient;

import java.io.File;

public class PathUtil {
    private static final PathUtil INSTANCE = new PathUtil();

    private PathUtil() {
    }

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    public File getImagePath() {
        return folder("image");
    }

    public File getVoicePath() {
        return folder("voice");
    }

    /** A folder in the app's files (the temp folder before EMClient.init). */
    private static File folder(String name) {
        Context context = EMClient.getInstance().getContext();
        File base = context != null ? context.getFilesDir() : new File(System.getProperty("java.io.tmpdir"));
        File folder = new File(new File(base, "chat"), name);
        folder.mkdirs();
        return folder;
    }
}
