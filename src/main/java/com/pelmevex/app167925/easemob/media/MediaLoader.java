package com.pelmevex.app167925.easemob.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentManager;

/**
 * Loads video thumbnails of a given size for a grid, keeping them in a ThumbnailCache; loading
 * can be paused while the grid flings, and stops early when the screen goes away.
 */
public class MediaLoader {

    private final Context context;
    private int imageSize;
    private Bitmap loadingBitmap;
    private ThumbnailCache cache;
    private boolean pauseWork;
    private boolean exitTasksEarly;

    public MediaLoader(Context context, int imageSize) {
        this.context = context;
        this.imageSize = imageSize;
    }

    public void setLoadingImage(int resId) {
        loadingBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public void addImageCache(FragmentManager fragmentManager, ThumbnailCache.CacheParams params) {
        cache = new ThumbnailCache(params);
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public int getImageSize() {
        return imageSize;
    }

    public synchronized void setPauseWork(boolean pauseWork) {
        this.pauseWork = pauseWork;
        if (!pauseWork) {
            notifyAll();
        }
    }

    public void setExitTasksEarly(boolean exitTasksEarly) {
        this.exitTasksEarly = exitTasksEarly;
        setPauseWork(false);
    }

    /** The thumbnail of a video file: from the cache, else made now (the loading image while paused or stopping). */
    public synchronized Bitmap loadThumbnail(String path) {
        if (cache != null && cache.get(path) != null) {
            return cache.get(path);
        }
        if (pauseWork || exitTasksEarly) {
            return loadingBitmap;
        }
        Bitmap bitmap = android.media.ThumbnailUtils.createVideoThumbnail(path, android.provider.MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap != null && imageSize > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, imageSize, imageSize, true);
        }
        if (cache != null) {
            cache.put(path, bitmap);
        }
        return bitmap != null ? bitmap : loadingBitmap;
    }

    public void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    public void closeCache() {
        exitTasksEarly = true;
    }
}
