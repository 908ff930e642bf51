/*
 * Holds one lazily created OkHttp client shared by all downloads and starts them. download builds
 * a GET request, cancels the previously held call if any, and enqueues the new one with the given
 * DownloadCallback. Responses pass through two interceptors: the application one rewrites caching
 * headers and the network one wraps the body so each read reports progress. Progress goes to the
 * listener field as it stands when a response arrives, which is the callback of the latest
 * download call.
 */
package com.pelmevex.app167925.base.download;

import android.util.Log;

import com.pelmevex.app167925.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class HttpManager
{

    private OkHttpClient client;
    /**
     * Created once by getInstance and reused for every later call.
     */
    private static HttpManager instance;
    private Call call;
    private DownloadCallback listener;

    public static HttpManager getInstance()
    {
        if (instance == null)
        {

            //设置互斥锁，保证线程安全
            synchronized (HttpManager.class)
            {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null)
                {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    public void download(final String url, DownloadCallback listener)
    {
        // Read later by ProgressInterceptor, so it must be set before the call is enqueued.
        this.listener = listener;
        final Request request = new Request.Builder().url(url).build();
        final Call call = client.newCall(request);

        // Only one call is kept, and starting a download cancels the one before it.
        if(this.call!=null){
            this.call.cancel();
            this.call = call;
        }
        this.call = call;

        call.enqueue(listener);
    }

    private HttpManager()
    {
        if (client == null)
        {
            client = new OkHttpClient.Builder()
                    .cache(buildCache())
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(new CacheInterceptor())
                    .addNetworkInterceptor(new ProgressInterceptor())
                    .build();
        }
    }

    private Cache buildCache() {
        File cacheFile = new File(FileUtils.getCachePath() + "cache");
        // 1024 * 1024 * 75 is 78,643,200 bytes (75 MiB) of disk space under the cache path's
        // "cache" folder.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 75);
        return cache;
    }



    class CacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Log.d("interceptor", "");
            return chain.proceed(chain.request()).newBuilder()
                    .removeHeader("Pragma")
                    .header("Cache-Control", "public,max-age=" + 60*60).build();
        }
    }

    /**
     * Delegates type and length to the wrapped body and counts bytes as its source is read.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final ProgressListener listener;
        private BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The wrapped source is built once, so the running byte count is not reset by later
            // source() calls.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
            }
            return bufferedSource;
        }

        private Source wrapSource(Source source) {
            return new ForwardingSource(source) {
                long totalBytesRead = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // read() returns the number of bytes read, or -1 if this source is exhausted.
                    totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                    // A 1000-byte body read as 600 then 400 reports 600, then 1000, then 1000 with
                    // done true. Total may be -1 when the length is unknown.
                    listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }

    class ProgressInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            // Uses the listener field at the moment this response arrives.
            return originalResponse.newBuilder()
                    .body(new ProgressResponseBody(originalResponse.body(), listener))
                    .build();
        }
    }

    /**
     * Implemented by DownloadCallback, which forwards each report to onProgressChanged.
     */
    interface ProgressListener {
        void onProgress(long progress, long total, boolean done);
    }



}
