package com.pelmevex.app167925.base.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A retrofit callback for the server's answers: onSuc for ret 0, onOtherRet for a refusal,
 * onFail when no answer could be read (with the HTTP code, or NETWORK_ERROR); onAfter always last.
 */
public abstract class QfCallback<T extends BaseEntity> implements Callback<T> {
    public static final int NETWORK_ERROR = 9999;

    public abstract void onSuc(T data);

    public abstract void onOtherRet(T data, int ret);

    public abstract void onFail(Call<T> call, Throwable t, int errorCode);

    public abstract void onAfter();

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            T body = response.body();
            if (body == null) {
                onFail(call, new IllegalStateException("HTTP " + response.code()), response.code());
            } else if (body.getRet() == 0) {
                onSuc(body);
            } else {
                onOtherRet(body, body.getRet());
            }
        } finally {
            onAfter();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            onFail(call, t, NETWORK_ERROR);
        } finally {
            onAfter();
        }
    }
}
