/*
 * Generic response wrapper holding an int code, a msg string and a typed data payload.
 */
package com.pelmevex.app167925.entity;

public class SpecialResponseEntity<T> {
    public int code;
    public String msg;
    public T data;
}
