package com.pelmevex.app167925.forum.state;

/**
 * The forum list was scrolled (0) or its filter opened (1).
 */
public class PositionState {
    private int state;

    public int getPosition() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
