// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.util.VoiceRecorder (the SDK is not served by the registry):
// records the microphone to an AMR file in the chat voice folder.
package com.hyphenate.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
    /** What stopRecoding returns when there is no usable recording. */
    public static final int FILE_INVALID = -1011;

    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private boolean recording;

    /** @param handler the caller's handler; this recorder posts nothing to it */
    public VoiceRecorder(Handler handler) {
    }

    /** Starts recording to "<user><time>.amr" in the voice folder (or under base when given); returns the path. */
    public String startRecording(String base, String user, Context context) throws IOException {
        discardRecording();
        File folder = base != null ? new File(base) : PathUtil.getInstance().getVoicePath();
        folder.mkdirs();
        file = new File(folder, user + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        return file.getAbsolutePath();
    }

    /** Stops recording; returns the length in seconds, or FILE_INVALID when nothing usable was written. */
    public int stopRecoding() {
        if (recorder == null) {
            return FILE_INVALID;
        }
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop fails when nothing was recorded; the file check below reports it
        }
        recorder.release();
        recorder = null;
        if (file == null || !file.isFile() || file.length() == 0) {
            if (file != null) {
                file.delete();
            }
            return FILE_INVALID;
        }
        return (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
    }

    /** Stops a running recording and deletes its file; a note already stopped and sent keeps its file. */
    public void discardRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // nothing was recorded
            }
            recorder.release();
            recorder = null;
            if (file != null && file.exists()) {
                file.delete();
            }
        }
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }
}
