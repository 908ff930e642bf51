/*
 * An immutable flag, set once in the constructor and read with isVisible.
 */
package com.pelmevex.app167925.event;

public class VisibilityState {
    private boolean visible;

    public VisibilityState(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
