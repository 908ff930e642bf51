/*
 * Supplies empty success and error handlers for ResultCallback while onBefore and onAfter pass
 * straight to the parent, so subclasses override only the hooks they need.
 */
package com.pelmevex.app167925.callback;

import com.pelmevex.app167925.entity.ResultCallback;
import com.squareup.okhttp.Request;

public abstract class ApiCallback<T> extends ResultCallback<T> {

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
    }

    @Override
    public void onSuccess(T results) {

    }

    @Override
    public void onAfter() {
        super.onAfter();
    }

    @Override
    public void onError(Request request, Exception e, int reason) {

    }
}
