package com.pelmevex.app167925.event.forum;

/**
 * A video picked for a post: slot is its place, width and height its size.
 */
public class ThreadMetaBean {
    private int slot;
    private int width;
    private int height;

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
