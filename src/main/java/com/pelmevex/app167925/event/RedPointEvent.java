package com.pelmevex.app167925.event;

/**
 * Shows the red point of the page whose instance key is key (type 1).
 */
public class RedPointEvent {
    private String key;
    private int type;

    public RedPointEvent(String key, int type) {
        this.key = key;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }
}
