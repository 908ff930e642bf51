/*
 * An immutable width and height pair, set once in the constructor.
 */
package com.pelmevex.app167925.event;

public class SizeConfig {
    private int width;
    private int height;

    public SizeConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Returns the same width as getWidth.
     */
    public int getItemWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
