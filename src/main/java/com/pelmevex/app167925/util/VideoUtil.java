/*
 * Reads a video's duration in milliseconds and a frame near its start through a
 * MediaMetadataRetriever that releaseRetriever frees afterwards, or a MediaStore mini thumbnail by
 * media id.
 */
package com.pelmevex.app167925.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

public class VideoUtil {
    /**
     * METADATA_KEY_DURATION is in milliseconds. parseInt throws when the key is absent.
     */
    public static int getVideoDuration(String path) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            // Unlike getVideoFrame, a bad path's IllegalArgumentException is not caught here and
            // reaches the caller after the finally releases the retriever.
            mediaMetadataRetriever.setDataSource(path);
            return Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            releaseRetriever(mediaMetadataRetriever);
        }
    }

    private static void releaseRetriever(MediaMetadataRetriever mediaMetadataRetriever) {
        try {
            mediaMetadataRetriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Bitmap getVideoFrame(String path) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(path);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // The finally below is not yet in effect, so the retriever is released here before
            // returning null.
            releaseRetriever(mediaMetadataRetriever);
            return null;
        }
        try {
            // The time is in microseconds, so 1 asks for a frame at the very start; the result can
            // still be null if no frame is decoded.
            return mediaMetadataRetriever.getFrameAtTime(1L);
        } finally {
            releaseRetriever(mediaMetadataRetriever);
        }
    }

    public static Bitmap getVideoThumbnail(ContentResolver contentResolver, long videoId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving memory but
        // dropping alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // The result is null when no thumbnail exists.
        Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, videoId, MediaStore.Video.Thumbnails.MINI_KIND, options);
        if (thumbnail != null) {
            LogUtil.log("thumnnail size width===>" + thumbnail.getWidth() + "height====>" + thumbnail.getHeight());
        }
        return thumbnail;
    }
}
