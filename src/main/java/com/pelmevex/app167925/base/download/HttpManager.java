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
        this.listener = listener;
        final Request request = new Request.Builder().a(url).a();
        final Call call = client.newCall(request);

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
                    .a(15, TimeUnit.SECONDS)
                    .b(15, TimeUnit.SECONDS)
                    .c(15, TimeUnit.SECONDS)
                    .a(new CacheInterceptor())
                    .a(new ProgressInterceptor())
                    .b();
        }
    }

    private Cache buildCache() {
        File cacheFile = new File(FileUtils.getCachePath() + "cache");
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 75);
        return cache;
    }



    class CacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Log.d("interceptor", "");
            return chain.proceed(chain.a()).h()
                    .b("Pragma")
                    .a("Cache-Control", "public,max-age=" + 60*60).a();
        }
    }

    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody responseBody;
        private final ProgressListener listener;
        private BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
            this.responseBody = responseBody;
            this.listener = listener;
        }

        @Override
        public MediaType a() {
            return responseBody.a();
        }

        @Override
        public long b() {
            return responseBody.b();
        }

        @Override
        public BufferedSource c() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(wrapSource(responseBody.c()));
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
                    listener.onProgress(totalBytesRead, responseBody.b(), bytesRead == -1);
                    return bytesRead;
                }
            };
        }
    }

    class ProgressInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.a());
            return originalResponse.h()
                    .body(new ProgressResponseBody(originalResponse.g(), listener))
                    .a();
        }
    }

    interface ProgressListener {
        void onProgress(long progress, long total, boolean done);
    }



}
