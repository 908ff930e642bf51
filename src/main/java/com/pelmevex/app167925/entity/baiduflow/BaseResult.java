/*
 * Generic response wrapper with an int code, a text message and a typed data payload.
 */
package com.pelmevex.app167925.entity.baiduflow;

public class BaseResult<T> {

    public int code;
    public String text;
    public T data;
}
