/*
 * Immutable result fixed by the constructor. isEnabled returns the same flag as isSuccess, and
 * getLabel the same text as getMessage, so either getter of a pair gives identical values; level
 * passes through unchanged.
 */
package com.pelmevex.app167925.event.model;

/**
 * Outcome of creating or editing a group.
 */
public class LabelStatus {
    private boolean success;
    private String message;
    private int level;

    public LabelStatus(boolean success, String message, int level) {
        this.success = success;
        this.message = message;
        this.level = level;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isEnabled() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getLabel() {
        return message;
    }

    public int getLevel() {
        return level;
    }
}
