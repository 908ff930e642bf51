package com.pelmevex.app167925.api;

import com.pelmevex.app167925.base.BaseApi;

/**
 * 拓展api
 */
public class ExtendedApi<T> extends BaseApi<T> {
}
