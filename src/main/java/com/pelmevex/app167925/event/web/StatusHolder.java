package com.pelmevex.app167925.event.web;

/**
 * Result of binding a phone for a web page: tag is the page key, message the callback.
 */
public class StatusHolder {
    private String tag;
    private boolean enabled;
    private String message;

    public StatusHolder(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
