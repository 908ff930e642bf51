/*
 * Builds and caches two Retrofit instances and hands out service proxies from them. Each is made
 * on first use inside a synchronized getter and kept in a static field, so values read while
 * building (the news address, the base URL) stay fixed for the process after that. Only requests
 * to the app's server pass through an interceptor that rewrites form bodies. Both instances come
 * from build(), so both deliver callbacks on the main thread and share the fastjson converter.
 */
package com.pelmevex.app167925.base.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.StringUtils;
import com.pelmevex.app167925.util.UserSession;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * The retrofit services: those of the app's server (its API address; form requests carry the
 * user's id and log-in token when logged in) and those of the outside news service (its address
 * from the app.news.url setting, else under the app's server). Answers are read with fastjson.
 */
public class RetrofitManager {

    /**
     * This system property is read only once, when the news instance is first built. An empty or
     * missing value falls back to the server address plus "news/".
     */
    public static final String NEWS_URL_PROPERTY = "app.news.url";

    private static Retrofit server;
    private static Retrofit thirdParty;

    public static <T> T createService(Class<T> service) {
        return server().create(service);
    }

    /**
     * Another name for createService; both return proxies of the server instance.
     */
    public static <T> T create(Class<T> service) {
        return createService(service);
    }

    public static <T> T createThirdPartyService(Class<T> service) {
        return thirdParty().create(service);
    }

    private static synchronized Retrofit server() {
        if (server == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                Request request = chain.request();
                // Only form bodies of logged-in users are rewritten. JSON bodies, requests without
                // a body and logged-out users pass through unchanged.
                if (request.body() instanceof FormBody && UserSession.getInstance().isLoggedIn()) {
                    FormBody body = (FormBody) request.body();
                    FormBody.Builder form = new FormBody.Builder();
                    for (int i = 0; i < body.size(); i++) {
                        // Copies each pair in its already-encoded form, so values are not encoded
                        // a second time; the two pairs added below go through add(), which encodes
                        // them.
                        form.addEncoded(body.encodedName(i), body.encodedValue(i));
                    }
                    form.add("user_id", "" + UserSession.getInstance().getUid());
                    form.add("login_token", "" + UserSession.getInstance().getLoginToken());
                    request = request.newBuilder().post(form.build()).build();
                }
                return chain.proceed(request);
            }).build();
            server = build(ApiUrls.apiBaseUrl, client);
        }
        return server;
    }

    private static synchronized Retrofit thirdParty() {
        if (thirdParty == null) {
            String url = System.getProperty(NEWS_URL_PROPERTY);
            if (StringUtils.isEmpty(url)) {
                url = AppSettings.getInstance().getServerUrl() + "news/";
            }
            // Retrofit rejects a base URL whose path lacks a trailing slash, so one is added; for
            // example, …/news becomes …/news/. The plain client means news calls skip the user-id
            // interceptor.
            thirdParty = build(url.endsWith("/") ? url : url + "/", new OkHttpClient());
        }
        return thirdParty;
    }

    private static Retrofit build(String baseUrl, OkHttpClient client) {
        // answers are handed to the callbacks on the main thread, as retrofit does on Android
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(baseUrl).client(client).callbackExecutor(main::post)
                .addConverterFactory(new FastJsonConverterFactory()).build();
    }

    /** Reads answers into the declared types and writes request bodies as JSON, with fastjson. */
    private static class FastJsonConverterFactory extends Converter.Factory {
        private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit that this factory does not convert Void answers.
            if (type == Void.class) {
                return null;
            }
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody value) throws IOException {
                    // The body is closed in finally, so it is released even when parsing throws.
                    try {
                        return JSON.parseObject(value.string(), type);
                    } finally {
                        value.close();
                    }
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return new Converter<Object, RequestBody>() {
                @Override
                public RequestBody convert(Object value) {
                    // Any request body object is written as a JSON string, sent with a UTF-8 JSON
                    // content type.
                    return RequestBody.create(JSON_TYPE, JSON.toJSONString(value));
                }
            };
        }
    }
}
