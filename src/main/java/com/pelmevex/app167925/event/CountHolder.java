/*
 * An immutable wrapper of one int count, fixed when the object is built.
 */
package com.pelmevex.app167925.event;

public class CountHolder {
    private int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
