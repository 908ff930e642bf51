/*
 * Immutable outcome fixed by the constructor, with no setters: active is the success flag, message
 * its text and gid the group id.
 */
package com.pelmevex.app167925.event.model;

/**
 * Outcome of saving a group's info.
 */
public class PriorityItem {
    private boolean active;
    private String message;
    private int gid;

    public PriorityItem(boolean active, String message, int gid) {
        this.active = active;
        this.message = message;
        this.gid = gid;
    }

    public boolean isActive() {
        return active;
    }

    public String getMessage() {
        return message;
    }

    public int getGid() {
        return gid;
    }
}
