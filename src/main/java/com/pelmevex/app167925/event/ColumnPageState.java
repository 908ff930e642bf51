/*
 * A mutable carrier with no constructor arguments. Callers fill the channel set, the editable
 * list, a title, an editable flag and a position through setters, and receivers read them back.
 */
package com.pelmevex.app167925.event;

import com.pelmevex.app167925.entity.column.ColumnEditEntity;
import com.pelmevex.app167925.entity.column.HomeColumnsEntity;
import java.util.List;

/**
 * Result of the home channel panel.
 */
public class ColumnPageState {
    private HomeColumnsEntity columns;
    /**
     * Held as a stored reference, not a copy; it is null until setEditColumns is called.
     */
    private List<ColumnEditEntity> editColumns;
    private String title;
    private boolean editable;
    /**
     * Defaults to 0, as editable defaults to false, so an unset position cannot be told apart from
     * the first item.
     */
    private int position;

    public HomeColumnsEntity getColumns() {
        return columns;
    }

    public void setColumns(HomeColumnsEntity columns) {
        this.columns = columns;
    }

    public List<ColumnEditEntity> getEditColumns() {
        return editColumns;
    }

    public void setEditColumns(List<ColumnEditEntity> editColumns) {
        this.editColumns = editColumns;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
