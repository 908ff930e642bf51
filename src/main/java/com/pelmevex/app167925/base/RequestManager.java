package com.pelmevex.app167925.base;

/**
 * The name under which screens cancel their tagged requests: the app's OkHttp client,
 * OkHttpClientManager.
 */
public class RequestManager extends OkHttpClientManager {
}
