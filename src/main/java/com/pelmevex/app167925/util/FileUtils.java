/*
 * Static helpers for the app's files, built on the application context. They resolve cache and
 * cover paths, delete files and folder trees, save bitmaps, copy files, append to an error log,
 * and tell the gallery and the user that a file was saved. Image and file downloads go through
 * OkHttpClientManager into AppConfig.imagesDir. The result comes back as a Message to the caller's
 * Handler, with DOWNLOAD_DONE carrying the local path or DOWNLOAD_FAILED carrying nothing. Folder
 * deletion all runs through deleteRecursively, which removes children before their parent.
 */
package com.pelmevex.app167925.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.base.OkHttpClientManager;
import com.pelmevex.app167925.callback.AppConfig;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Files and folders of the app. */
public class FileUtils {
    /** Message codes of downloadImage and downloadFile: the local path, or a failure. */
    public static final int DOWNLOAD_DONE = 101;
    public static final int DOWNLOAD_FAILED = 102;

    /**
     * The application instance lets these helpers find app folders without a Context parameter.
     */
    private static Context app() {
        return MyApplication.getInstance();
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path.replace("file://", "")).isFile();
    }

    /** A file that exists and is not empty. */
    public static boolean isValidFile(String path) {
        // A null path, a directory, or a zero-length file all count as invalid.
        File file = path == null ? null : new File(path);
        return file != null && file.isFile() && file.length() > 0;
    }

    /** Where the player keeps the videos it downloads. */
    public static String getVideoCacheDir() {
        // The folder is not created here, unlike in getCachePath, and the trailing separator lets
        // callers append a file name directly.
        return new File(app().getCacheDir(), "video_cache").getAbsolutePath() + File.separator;
    }

    /** Where downloads are kept first, ending with a separator. */
    public static String getCachePath() {
        File dir = new File(app().getCacheDir(), "download");
        // The folder is created on each call, and a failure is ignored, so the path is returned
        // even if the folder is not there.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** The cover image next to a video: the same name with ".jpg". */
    public static String getCoverPath(String videoPath) {
        // The text after the last dot is replaced: "/v/clip.mp4" gives "/v/clip.jpg", and a path
        // with no dot simply gets ".jpg" added.
        int dot = videoPath.lastIndexOf('.');
        return (dot > 0 ? videoPath.substring(0, dot) : videoPath) + ".jpg";
    }

    public static void createDir(String dir) {
        new File(dir).mkdirs();
    }

    /**
     * A single delete, so this returns false for a folder that still holds files; the File
     * overload below empties the folder first.
     */
    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /** Deletes the file, or the folder with what it holds. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) return false;
        deleteRecursively(file);
        // Success is judged by whether the file is gone afterwards, because deleteRecursively
        // reports nothing.
        return !file.exists();
    }

    /** Empties the app's cache folders (internal and external), keeping the folders. */
    public static void clearCache(Context context) {
        clearDirectory(context.getCacheDir().getPath());
        // The external cache folder is null when shared storage is unavailable, and then only the
        // internal cache is cleared.
        if (context.getExternalCacheDir() != null) {
            clearDirectory(context.getExternalCacheDir().getPath());
        }
    }

    public static boolean deleteLocalFile(String path) {
        return deleteFile(path);
    }

    public static void deleteRecursively(String path) {
        deleteRecursively(new File(path));
    }

    public static void deleteRecursively(File file) {
        // listFiles returns null for a plain file, which ends the recursion; the children go first
        // because a folder that is not empty cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static void deleteDirectory(String dir) {
        deleteRecursively(dir);
    }

    public static void deleteQuietly(File file) {
        if (file != null) {
            deleteRecursively(file);
        }
    }

    /** Deletes what the directory holds and keeps the directory. */
    public static void clearDirectory(String dir) {
        // A folder that is missing or unreadable lists as null, and then nothing happens.
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File f : files) {
                deleteRecursively(f);
            }
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        // The parent folders are made first so that opening the stream does not fail on a new
        // path.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // A ".png" ending, in any letter case, selects lossless PNG, and any other name is
            // written as JPEG at quality 90.
            Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            LogUtil.e("FileUtils", "cannot save " + path + ": " + e);
            return false;
        }
    }

    public static boolean copyFile(String from, String to) {
        // Both streams close through try-with-resources, and a missing source or any write error
        // returns false after logging.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogUtil.e("FileUtils", "cannot copy " + from + ": " + e);
            return false;
        }
    }

    /** Tells the gallery about a saved file and shows a notification that it was saved. */
    public static void notifySaved(Context context, String path, int notificationId) {
        // The scanner broadcast adds the file to the media store so that the gallery lists it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The notification uses the app's channel and disappears when tapped; reusing a
            // notificationId replaces the earlier one.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, AppConfig.notificationChannelId)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(path)
                    .setAutoCancel(true);
            manager.notify(notificationId, builder.build());
        }
    }

    /** Appends an entry to the error log in the app's folder. */
    public static void writeErrorLog(String text) {
        File file = new File(app().getExternalFilesDir(null), "error_log.txt");
        // The writer opens in append mode, so each entry is added after the earlier ones as its
        // own line.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(text);
            writer.write("\n");
        } catch (IOException e) {
            LogUtil.e("FileUtils", "cannot write the error log: " + e);
        }
    }

    /**
     * Downloads an image into the images folder; the handler gets DOWNLOAD_DONE with the local
     * path, or DOWNLOAD_FAILED.
     */
    public static void downloadImage(final String url, final Handler handler) {
        OkHttpClientManager.getInstance().downloadFile(url, AppConfig.imagesDir,
                new com.pelmevex.app167925.entity.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String path) {
                        // The path travels as the message's obj, and the handler receives it on
                        // its own looper thread.
                        handler.sendMessage(Message.obtain(handler, DOWNLOAD_DONE, path));
                    }

                    @Override
                    public void onError(Request request, Exception e, int code) {
                        // A failure sends no path and drops the exception and code after they
                        // reach this callback.
                        handler.sendEmptyMessage(DOWNLOAD_FAILED);
                    }
                });
    }

    public static void downloadFile(String url, Handler handler) {
        // Every file goes through the image path, so it ends up in AppConfig.imagesDir and reports
        // with the same message codes.
        downloadImage(url, handler);
    }
}
