/*
 * An immutable pair of two Strings, type then action, fixed in the constructor; swapping them
 * still compiles.
 */
package com.pelmevex.app167925.event;

public class EditButtonEvent {
    private String type;
    private String action;

    public EditButtonEvent(String type, String action) {
        this.type = type;
        this.action = action;
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return action;
    }
}
