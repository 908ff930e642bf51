package com.pelmevex.app167925.event.pai;

/**
 * A row of the active list changed: value is its new state.
 */
public class PaiItemEvent {
    private boolean changed;
    private int itemId;
    private int value;

    public PaiItemEvent(boolean changed, int itemId, int value) {
        this.changed = changed;
        this.itemId = itemId;
        this.value = value;
    }

    public boolean isChanged() {
        return changed;
    }

    public int getItemId() {
        return itemId;
    }

    public int getValue() {
        return value;
    }
}
