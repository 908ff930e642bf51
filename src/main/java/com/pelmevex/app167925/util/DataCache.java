/*
 * Keeps objects between runs, one file per key. put writes the value's class name, a newline and
 * the value as JSON, and removes the entry for a null value. getAsObject reads the whole file,
 * splits it at the first newline, loads the class by name and parses the JSON into it. Read and
 * write failures are logged: a failed put writes nothing, and a failed read returns null.
 */
package com.pelmevex.app167925.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Objects kept between runs in the app's cache folder, one file per key: the class name on the
 * first line, the object as JSON after it.
 */
public class DataCache {
    private static DataCache instance;
    private final File dir;

    private DataCache(Context context) {
        dir = new File(context.getCacheDir(), "data_cache");
        dir.mkdirs();
    }

    public static synchronized DataCache get(Context context) {
        if (instance == null) {
            // Holding the application context keeps the singleton from holding an activity; the
            // first caller's context decides the folder.
            instance = new DataCache(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static DataCache getInstance(Context context) {
        return get(context);
    }

    private File file(String key) {
        // Files are named by the digest of the key, so any key string gives a flat file name
        // inside the cache folder.
        return new File(dir, DigestUtil.digest(key));
    }

    public void put(String key, Object value) {
        if (value == null) {
            remove(key);
            return;
        }
        String text = value.getClass().getName() + "\n" + JSON.toJSONString(value);
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtil.d("DataCache", "not cached: " + key + " " + e);
        }
    }

    /** The object kept under the key, or null. */
    public Object getAsObject(String key) {
        File f = file(key);
        if (!f.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(f)) {
            // The buffer is sized to the file's length. The loop repeats because one read may
            // return fewer bytes, and it keeps only the bytes actually read if the stream ends
            // early.
            byte[] bytes = new byte[(int) f.length()];
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            String text = new String(bytes, 0, off, StandardCharsets.UTF_8);
            int newline = text.indexOf('\n');
            // A file without a newline makes substring throw, and a stored class name that no
            // longer exists makes forName throw; both end in the catch and return null.
            Class<?> type = Class.forName(text.substring(0, newline));
            return JSON.parseObject(text.substring(newline + 1), type);
        } catch (Exception e) {
            LogUtil.d("DataCache", "cannot read " + key + ": " + e);
            return null;
        }
    }

    public Object get(String key) {
        return getAsObject(key);
    }

    public boolean remove(String key) {
        // Returns true only if a file existed and was deleted, so an unknown key gives false.
        return file(key).delete();
    }
}
