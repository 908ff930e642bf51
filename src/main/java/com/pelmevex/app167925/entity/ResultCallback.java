package com.pelmevex.app167925.entity;

import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Callback of one HTTP request. mType is the class of the answer (the type argument a subclass
 * gives), so that the answer can be parsed into it; a raw callback gets the answer unparsed.
 */
public abstract class ResultCallback<T> {

    public Type mType;

    public ResultCallback() {
        mType = getSuperclassTypeParameter(getClass());
    }

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        while (!(superclass instanceof ParameterizedType)) {
            if (!(superclass instanceof Class) || superclass == Object.class) {
                return String.class;
            }
            superclass = ((Class<?>) superclass).getGenericSuperclass();
        }
        Type type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        return type instanceof TypeVariable ? String.class : type;
    }

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public abstract void onError(Request request, Exception e, int code);

    public abstract void onSuccess(T response);
}
