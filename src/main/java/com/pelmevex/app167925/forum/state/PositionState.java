package com.pelmevex.app167925.forum.state;

/**
 * The forum list was scrolled (0) or came to rest (1).
 */
public class PositionState {
    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
