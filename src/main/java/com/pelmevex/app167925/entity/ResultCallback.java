package com.pelmevex.app167925.entity;

import com.squareup.okhttp.Request;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * What a request reports back, on the main thread: onBefore, then onSuccess with the answer parsed
 * into the callback's type (or onError), then onAfter. The type is the callback's type argument
 * (new ApiCallback&lt;UsersEntity&gt;() {...}); a callback written without one names it by the
 * handler it hands the answer to (handleResult(UsersEntity)). Without either the answer's text is
 * handed over.
 */
public abstract class ResultCallback<T> {

    public void onBefore(Request request) {
    }

    public void onSuccess(T response) {
    }

    public void onError(Request request, Exception e, int code) {
    }

    public void onAfter() {
    }

    /** The type the answer is parsed into, or null to hand over the text. */
    public Type getResultType() {
        Class<?> cls = getClass();
        while (cls != null && cls != ResultCallback.class) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (arg instanceof Class || arg instanceof ParameterizedType) {
                    return arg;
                }
            }
            cls = cls.getSuperclass();
        }
        String appPackage = ResultCallback.class.getPackage().getName();
        appPackage = appPackage.substring(0, appPackage.lastIndexOf('.') + 1);
        for (Method method : getClass().getDeclaredMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (method.isSynthetic() || method.isBridge() || params.length != 1) {
                continue;
            }
            if (params[0].getName().startsWith(appPackage)) {
                return method.getGenericParameterTypes()[0];
            }
        }
        return null;
    }
}
