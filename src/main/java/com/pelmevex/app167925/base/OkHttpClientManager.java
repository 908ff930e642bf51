/*
 * Sends every request through one static OkHttp client with 30-second timeouts and an accept-all
 * cookie store, so cookies carry from one call to the next. Form posts, gets and uploads pass
 * through deliver, which reports onBefore, enqueues the call, reads the whole body and parses it
 * by the callback's result type. Downloads stream the body into a file and report its absolute
 * path instead. Successes and errors are both posted to the main looper and followed by onAfter,
 * while image loads bypass callbacks and set the bitmap there directly. A null callback silences
 * every report, but the request is still sent.
 */
package com.pelmevex.app167925.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.pelmevex.app167925.entity.ResultCallback;
import com.pelmevex.app167925.util.LogUtil;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

/**
 * The app's one OkHttp client. It posts forms, downloads and uploads files and loads images, and
 * hands every answer to a ResultCallback on the main thread: the body is parsed with fastjson into
 * the callback's type.
 */
public class OkHttpClientManager {
    private static final String TAG = "OkHttpClientManager";
    /** Code passed to onError when no answer came back at all. */
    public static final int NETWORK_ERROR = 9999;

    /**
     * Created lazily under the class lock in getInstance; the static post and get entry points
     * route through it.
     */
    private static OkHttpClientManager instance;
    /** Shared by every name of this client, so all requests share one session. */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Each instance posts to the main looper through its own handler; every callback and image set
     * goes through it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    static {
        client.setConnectTimeout(30, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.setWriteTimeout(30, TimeUnit.SECONDS);
        // The verification-code image and the check of the typed code share the server's session.
        client.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
    }

    /**
     * Protected so instances come only from getInstance or a subclass.
     */
    protected OkHttpClientManager() {
    }

    public static synchronized OkHttpClientManager getInstance() {
        if (instance == null) {
            instance = new OkHttpClientManager();
        }
        return instance;
    }

    public static OkHttpClient getClient() {
        return client;
    }

    /** One form field. */
    public static class Param {
        /**
         * A null key drops the whole entry in post and upload; a null value is sent as an empty
         * string.
         */
        public String key;
        public String value;

        public Param() {
        }

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    // ---------------------------------------------------------------- form posts

    public static void post(String url, Param[] params, ResultCallback callback) {
        // Sent without a tag, so cancelTag cannot reach this request.
        post(url, params, callback, null);
    }

    public static void post(String url, Param[] params, ResultCallback callback, Object tag) {
        FormEncodingBuilder form = new FormEncodingBuilder();
        // A null array sends an empty form body.
        if (params != null) {
            for (Param param : params) {
                // For entries ("a", null) and (null, "x"), the body becomes just "a=".
                if (param != null && param.key != null) {
                    form.add(param.key, param.value == null ? "" : param.value);
                }
            }
        }
        Request.Builder builder = new Request.Builder().url(url).post(form.build());
        // The tag is what cancelTag matches later.
        if (tag != null) {
            builder.tag(tag);
        }
        getInstance().deliver(builder.build(), callback);
    }

    /** GETs the url and parses the answer like a post. */
    public static void get(String url, ResultCallback callback) {
        getInstance().deliver(new Request.Builder().url(url).build(), callback);
    }

    /** Cancels the requests sent with this tag. */
    public static void cancelTag(Object tag) {
        // Cancels this client's queued and running calls that carry this tag.
        getClient().cancel(tag);
    }

    public static void cancel(Object tag) {
        cancelTag(tag);
    }

    private void deliver(final Request request, final ResultCallback callback) {
        // onBefore is reported before the call is enqueued: at once on the main thread, otherwise
        // posted.
        before(request, callback);
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                // No answer at all, for example a timeout or no connection, reports NETWORK_ERROR
                // as the code.
                fail(failed, e, NETWORK_ERROR, callback);
            }

            @Override
            public void onResponse(Response response) {
                int code = response.code();
                try {
                    // The body is read in full before the status check, which also consumes the
                    // body of an error answer.
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        // A non-2xx status reports that status as the code: 404 gives "HTTP 404"
                        // with code 404.
                        fail(request, new IOException("HTTP " + code), code, callback);
                        return;
                    }
                    // Parse failures fall into the catch and are reported with the HTTP code, so a
                    // bad JSON body on a 200 gives onError with code 200.
                    succeed(parse(body, callback), callback);
                } catch (Exception e) {
                    LogUtil.d(TAG, "cannot read the answer of " + request.urlString() + ": " + e);
                    fail(request, e, code, callback);
                }
            }
        });
    }

    private static Object parse(String body, ResultCallback callback) {
        Type type = callback == null ? null : callback.getResultType();
        // A null, String or Object type returns the raw body text; any other type is parsed by
        // fastjson.
        if (type == null || type == String.class || type == Object.class) {
            return body;
        }
        return JSON.parseObject(body, type);
    }

    // ---------------------------------------------------------------- files

    /** Downloads into destDir under the url's file name; onSuccess gets the file's path. */
    public Call downloadFile(String url, String destDir, ResultCallback callback) {
        // Takes the text after the last slash and cuts off any query: ".../a/b.mp4?x=1" gives
        // "b.mp4".
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // A url ending in a slash leaves an empty name, so the decimal hash of the url names the
        // file instead.
        return downloadTo(url, new File(destDir, name.length() > 0 ? name : String.valueOf(url.hashCode())), callback);
    }

    /** Downloads an app package into destDir as appName_versionName.apk. */
    public Call downloadFile(String url, String appName, String versionName, String destDir, ResultCallback callback) {
        // The name is appName + "_" + versionName + ".apk", whatever characters those strings
        // hold.
        return downloadTo(url, new File(destDir, appName + "_" + versionName + ".apk"), callback);
    }

    public Call download(String url, String destDir, ResultCallback callback) {
        return downloadFile(url, destDir, callback);
    }

    /**
     * Returns the Call so the caller can cancel the download.
     */
    private Call downloadTo(String url, final File target, final ResultCallback callback) {
        final Request request = new Request.Builder().url(url).build();
        before(request, callback);
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                fail(failed, e, NETWORK_ERROR, callback);
            }

            @Override
            public void onResponse(Response response) {
                if (!response.isSuccessful()) {
                    try {
                        // Closes the unread body before reporting, releasing the connection.
                        response.body().close();
                    } catch (IOException ignored) {
                    }
                    fail(request, new IOException("HTTP " + response.code()), response.code(), callback);
                    return;
                }
                File dir = target.getParentFile();
                // Missing folders are created; if that fails, opening the stream throws and the
                // catch below reports it.
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                try (InputStream in = response.body().byteStream();
                     FileOutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // The partial file is deleted so no truncated file stays under the target
                    // name.
                    target.delete();
                    fail(request, e, response.code(), callback);
                    return;
                }
                // Success carries the absolute path string, which is not parsed against the
                // callback's type.
                succeed(target.getAbsolutePath(), callback);
            }
        });
        return call;
    }

    /** The uploads go through the same client. */
    public static OkHttpClientManager getUploader() {
        // The same shared instance as getInstance.
        return getInstance();
    }

    /** Posts the file under fieldName with the other fields, as multipart form data. */
    public void upload(String url, String fieldName, File file, Param[] params, ResultCallback callback, Object tag) {
        MultipartBuilder multipart = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (params != null) {
            for (Param param : params) {
                if (param != null && param.key != null) {
                    multipart.addFormDataPart(param.key, param.value == null ? "" : param.value);
                }
            }
        }
        // The file goes after the plain fields, under its own file name, typed as octet-stream.
        multipart.addFormDataPart(fieldName, file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        Request.Builder builder = new Request.Builder().url(url).post(multipart.build());
        if (tag != null) {
            builder.tag(tag);
        }
        // Sent through deliver, so the answer is parsed and reported like a form post.
        deliver(builder.build(), callback);
    }

    // ---------------------------------------------------------------- images

    /** Loads the image at url (such as a verification-code picture) into the view. */
    public void displayImage(final ImageView view, String url) {
        final Request request = new Request.Builder().url(url).build();
        // There is no callback, so failures are only logged.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                LogUtil.d(TAG, "image failed: " + e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is decoded whatever the status; bytes that are not an image decode to
                // null, and the view is left unchanged.
                byte[] bytes = response.body().bytes();
                final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap == null) {
                    return;
                }
                // Set through the main handler because this callback runs on OkHttp's thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    public void display(ImageView view, String url) {
        displayImage(view, url);
    }

    public void loadImage(ImageView view, String url) {
        displayImage(view, url);
    }

    // ---------------------------------------------------------------- main thread delivery

    private void before(final Request request, final ResultCallback callback) {
        if (callback == null) {
            return;
        }
        // Runs synchronously when already on the main thread, so onBefore precedes the enqueue;
        // from other threads it is only posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onBefore(request);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(request);
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    private void succeed(final Object result, final ResultCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // onAfter runs in finally, so it follows even when onSuccess throws; the exception
                // still reaches the main thread.
                try {
                    callback.onSuccess(result);
                } finally {
                    callback.onAfter();
                }
            }
        });
    }

    private void fail(final Request request, final Exception e, final int code, final ResultCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Same pairing as succeed: exactly one of onSuccess or onError reaches the
                // callback, then onAfter.
                try {
                    callback.onError(request, e, code);
                } finally {
                    callback.onAfter();
                }
            }
        });
    }
}
