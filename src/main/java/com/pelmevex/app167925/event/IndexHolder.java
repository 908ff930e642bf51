/*
 * A mutable wrapper of one int index, which is 0 until setIndex is called.
 */
package com.pelmevex.app167925.event;

public class IndexHolder {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
