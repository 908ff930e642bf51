/*
 * An immutable row and column pair, given in that order to the constructor and exposed only by
 * getters.
 */
package com.pelmevex.app167925.event;

public class GridPosition {
    private int row;
    private int column;

    public GridPosition(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
