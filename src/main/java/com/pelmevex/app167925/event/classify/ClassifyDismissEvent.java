/*
 * An immutable event of four ints, type, infoId, position and index, set once and read through
 * getters.
 */
package com.pelmevex.app167925.event.classify;

public class ClassifyDismissEvent {
    private int type;
    private int infoId;
    private int position;
    private int index;

    /**
     * All four parameters are int, so passing them out of order still compiles.
     */
    public ClassifyDismissEvent(int type, int infoId, int position, int index) {
        this.type = type;
        this.infoId = infoId;
        this.position = position;
        this.index = index;
    }

    public int getType() {
        return type;
    }

    public int getInfoId() {
        return infoId;
    }

    public int getPosition() {
        return position;
    }

    public int getIndex() {
        return index;
    }
}
