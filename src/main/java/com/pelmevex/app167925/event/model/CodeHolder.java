package com.pelmevex.app167925.event.model;

/**
 * The group with this id was left or dissolved.
 */
public class CodeHolder {
    private int code;

    public CodeHolder(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
