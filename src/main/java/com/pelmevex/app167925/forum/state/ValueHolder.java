package com.pelmevex.app167925.forum.state;

/**
 * The default order of a board (0 or 1), as the server sends it.
 */
public class ValueHolder {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setValue(String value) {
        try {
            this.value = Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            this.value = 0;
        }
    }
}
