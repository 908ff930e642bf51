/*
 * Process-wide bitmap memory cache keyed by string: getInstance lazily builds one LruCache whose
 * capacity is an eighth of the VM's maximum heap in bytes, and put and get pass straight to it, so
 * least recently used bitmaps are evicted once their summed sizes exceed that budget.
 */
package com.pelmevex.app167925.easemob.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * bitmap内存缓存
 */
public class BitmapCache {
    
    private static BitmapCache instance;
    private LruCache<String, Bitmap> cache = null;
    
    private BitmapCache(){
        long maxMemory = Runtime.getRuntime().maxMemory();
        int cacheMemory = (int) (maxMemory / 8);
        cache = new LruCache<String, Bitmap>(cacheMemory){
            @Override   
            protected int sizeOf(String key, Bitmap value) {   
                return bitmapSize(key, value);
            }

            protected int bitmapSize(String key, Bitmap bm){
                // Size in bytes is bytes per row times height, e.g. a 100x100 ARGB_8888 bitmap
                // counts 400 * 100 = 40000.
                return bm.getRowBytes() * bm.getHeight();
            }
        };
    }
    
    public static synchronized BitmapCache getInstance(){
        if(instance == null)
            instance = new BitmapCache();
        return instance;
    }
    
    public Bitmap put(String key, Bitmap bm){
        return cache.put(key, bm);
    }
    
    public Bitmap get(String key){
        return cache.get(key);
    }
}
