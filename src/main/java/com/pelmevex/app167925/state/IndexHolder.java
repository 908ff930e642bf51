/*
 * Holds one int index, set in the constructor and never changed.
 */
package com.pelmevex.app167925.state;

public class IndexHolder {
    private int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
