package com.pelmevex.app167925.js;

import android.content.Context;

import com.pelmevex.app167925.callback.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The javascript that the web views get after a page has loaded: the app script downloaded by
 * version into AppConfig.androidJsDir, and the bridge script for wap pages.
 */
public class AndroidJsUtil {

    /**
     * Lets a wap page call the app through window.QFH5 where it only finds the post bridge.
     */
    private static final String WAP_JS = "if(typeof(window.QFH5) == \"undefined\" && typeof(window.QFNewPost) != \"undefined\"){"
            + "window.QFH5 = window.QFNewPost;}";

    public static String getAndroidWapJs(Context context) {
        return WAP_JS;
    }

    /**
     * The newest downloaded app script, or "" while none was downloaded.
     */
    public static String getAndroidJs(Context context) {
        File[] files = new File(AppConfig.androidJsDir).listFiles();
        File newest = null;
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && !file.getName().endsWith(".tmp")
                        && (newest == null || file.lastModified() > newest.lastModified())) {
                    newest = file;
                }
            }
        }
        if (newest == null) {
            return "";
        }
        try {
            return new String(read(new FileInputStream(newest)), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Downloads url into dir/fileName (the script version); runs on the calling thread.
     */
    public static boolean downLoadFile(String dir, String fileName, String url) {
        HttpURLConnection connection = null;
        try {
            new File(dir).mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            byte[] body = read(connection.getInputStream());
            File tmp = new File(dir, fileName + ".tmp");
            OutputStream out = new FileOutputStream(tmp);
            try {
                out.write(body);
            } finally {
                out.close();
            }
            return tmp.renameTo(new File(dir, fileName));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
