// Stand-in for the Easemob (Hyphenate) chat SDK's com.hyphenate.exceptions.HyphenateException (the SDK is not served by the registry).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
