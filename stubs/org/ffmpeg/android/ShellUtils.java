// Stand-in for android-ffmpeg-java's org.ffmpeg.android.ShellUtils (not served by any registry).
package org.ffmpeg.android;

public class ShellUtils {
    /** Receives the output lines of an ffmpeg run, then its exit code. */
    public interface ShellCallback {
        void shellOut(String shellLine);

        void processComplete(int exitValue);
    }
}
