package com.pelmevex.app167925.base;

/**
 * The name under which screens load verification-code images, download files and send uploads:
 * the app's OkHttp client, OkHttpClientManager.
 */
public class ImageLoader extends OkHttpClientManager {
    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }
}
