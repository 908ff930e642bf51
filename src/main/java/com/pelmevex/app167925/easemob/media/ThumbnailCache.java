package com.pelmevex.app167925.easemob.media;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A memory cache of thumbnails, sized as a share of the app's memory.
 */
public class ThumbnailCache {

    public static class CacheParams {
        int memCacheSizeKb = 1024;

        /** The cache's size as a share (0.01 to 0.8) of the memory the app may use. */
        public void setMemCacheSizePercent(float percent) {
            if (percent < 0.01f || percent > 0.8f) {
                throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.01 and 0.8 (inclusive)");
            }
            memCacheSizeKb = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }

    private final LruCache<String, Bitmap> memoryCache;

    ThumbnailCache(CacheParams params) {
        memoryCache = new LruCache<String, Bitmap>(params.memCacheSizeKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    Bitmap get(String key) {
        return memoryCache.get(key);
    }

    void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    void clear() {
        memoryCache.evictAll();
    }
}
