package com.pelmevex.app167925.api;

import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.ResultCallback;
import com.squareup.okhttp.Request;

import java.lang.reflect.Type;

/**
 * Pai requests that report to a plain ResultCallback; the answer is parsed into the caller's type.
 */
public class PaiRequester<T> extends PostApi2<T> {

    /** The recommended pais after lastId (0 for the first page). */
    public void getRecommendSides(int page, int lastId, final ResultCallback<T> callback) {
        super.getRecommendSides(page, lastId, new ApiCallback<T>() {
            @Override
            public Type getResultType() {
                return callback.getResultType();
            }

            @Override
            public void onBefore(Request request) {
                callback.onBefore(request);
            }

            @Override
            public void onSuccess(T results) {
                callback.onSuccess(results);
            }

            @Override
            public void onError(Request request, Exception e, int reason) {
                callback.onError(request, e, reason);
            }

            @Override
            public void onAfter() {
                callback.onAfter();
            }
        });
    }
}
