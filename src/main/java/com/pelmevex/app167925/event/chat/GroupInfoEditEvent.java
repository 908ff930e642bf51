/*
 * An immutable event with one boolean, fixed in the constructor and read through isActive.
 */
package com.pelmevex.app167925.event.chat;

public class GroupInfoEditEvent {
    private boolean active;

    public GroupInfoEditEvent(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
