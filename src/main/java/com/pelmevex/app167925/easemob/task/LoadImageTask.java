/*
 * Runs on an AsyncTask. onPreExecute calls onStart, then doInBackground makes the path local,
 * downloading when needed, and decodes it into a Drawable. Progress is reported through
 * onProgress, and onLoaded gets the drawable or null. The callback must not be null, since every
 * step calls it.
 */
package com.pelmevex.app167925.easemob.task;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.hyphenate.chat.EMMessage;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.callback.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a chat picture at full size: a local path directly, an http(s) address downloaded into the
 * cache folder first (with progress in percent). The callback's onLoaded gets null when it fails.
 */
public class LoadImageTask extends AsyncTask<EMMessage, Integer, Drawable> {

    public interface Callback {
        void onStart();

        void onLoaded(Drawable drawable);

        void onProgress(int progress);
    }

    private final String path;
    private final Callback callback;

    public LoadImageTask(String path, Callback callback) {
        this.path = path;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected Drawable doInBackground(EMMessage... messages) {
        try {
            String local = path.startsWith("file://") ? path.substring("file://".length()) : path;
            if (path.startsWith("http://") || path.startsWith("https://")) {
                File dir = new File(AppConfig.cacheDir);
                dir.mkdirs();
                // The file name is derived from the address's hash code, so a second load of the
                // same address reuses the file and skips the download.
                File file = new File(dir, "original_" + Integer.toHexString(path.hashCode()));
                if (!file.exists()) {
                    download(file);
                }
                local = file.getAbsolutePath();
            }
            // decodeFile gives null for a file it cannot read or decode, and that null is passed
            // to onLoaded.
            android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(local);
            return bitmap == null ? null : new BitmapDrawable(MyApplication.getInstance().getResources(), bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void download(File target) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
        // Data goes to a ".part" file first, so an interrupted download never leaves a
        // complete-looking target and the next load downloads again.
        File part = new File(target.getPath() + ".part");
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
            int total = connection.getContentLength();
            byte[] buffer = new byte[8192];
            int read;
            long done = 0;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                // getContentLength is -1 when the server gives no length, and progress is then
                // skipped. The long keeps done * 100 from overflowing. For example, 4096 of 8192
                // bytes gives 50.
                if (total > 0) {
                    publishProgress((int) (done * 100 / total));
                }
            }
        } finally {
            connection.disconnect();
        }
        // The rename happens only after the streams are closed.
        if (!part.renameTo(target)) {
            throw new java.io.IOException("could not keep " + target);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        callback.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        callback.onLoaded(drawable);
    }
}
