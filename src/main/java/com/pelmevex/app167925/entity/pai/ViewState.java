/*
 * Holds five ints, footState, position, offset, page and cursor, with getters and setters. Because
 * the class is Serializable, a whole state can be saved and restored as one object.
 */
package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;

public class ViewState implements Serializable {

    /**
     * Every field defaults to 0 until set, so a fresh instance reads as position 0, page 0 and
     * cursor 0.
     */
    public int footState;
    public int position;
    public int offset;
    public int page;
    public int cursor;

    public int getFootState() {
        return footState;
    }

    public void setFootState(int footState) {
        this.footState = footState;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }
}
