package com.pelmevex.app167925.callback;

/** The name under which some requests take their ApiCallback. */
public abstract class ResultCallback<T> extends ApiCallback<T> {
}
