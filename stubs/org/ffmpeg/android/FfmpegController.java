// Stand-in for android-ffmpeg-java's org.ffmpeg.android.FfmpegController (not served by any registry). The ffmpeg
// binary is not rebuilt: each job copies the input to the output unchanged (no scaling, no cutting) and then reports
// the process as complete, with exit code 0, or 1 when the copy failed.
package org.ffmpeg.android;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FfmpegController {
    private final File workingDirectory;

    public FfmpegController(Context context, File workingDirectory) {
        this.workingDirectory = workingDirectory;
    }

    /** Would scale the video to width x height. */
    public void compressVideo(String input, String output, int width, int height, ShellUtils.ShellCallback callback) throws IOException {
        run(input, output, callback);
    }

    /** Would keep durationMillis of the video from startMillis on. */
    public void cutVideo(String input, String output, long startMillis, long durationMillis,
                         ShellUtils.ShellCallback callback) throws IOException {
        run(input, output, callback);
    }

    /** Would keep durationMillis from startMillis on, scaled to width x height. */
    public void cutAndCompressVideo(String input, String output, long startMillis, long durationMillis, int width,
                                    int height, ShellUtils.ShellCallback callback) throws IOException {
        run(input, output, callback);
    }

    private void run(String input, String output, ShellUtils.ShellCallback callback) {
        int exitValue = 0;
        try {
            copy(new File(strip(input)), new File(strip(output)));
        } catch (IOException e) {
            callback.shellOut(input + ": " + e.getMessage());
            exitValue = 1;
        }
        callback.processComplete(exitValue);
    }

    private static String strip(String path) {
        return path.startsWith("file://") ? path.substring(7) : path;
    }

    private static void copy(File from, File to) throws IOException {
        if (from.getCanonicalFile().equals(to.getCanonicalFile())) {
            return;
        }
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
