/*
 * Mutable holder of one int, zero until setValue changes it.
 */
package com.pelmevex.app167925.state;

public class ValueHolder {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
