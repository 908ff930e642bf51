/*
 * Carries a single message, fixed at construction and read back unchanged.
 */
package com.pelmevex.app167925.publish;

public class NoticeHolder {
    private String message;

    public NoticeHolder(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
