/*
 * A mutable record of one list item: its index, a selected flag, a source id, a title, a content
 * text and a count, each with a plain getter and setter.
 */
package com.pelmevex.app167925.event;

public class SelectableItem {
    private int index;
    /**
     * Starts false, so a new instance reads as not selected until setSelected(true) is called.
     */
    private boolean selected;
    private int sourceId;
    private String title;
    /**
     * Title and content are null until set, while the ints start at 0.
     */
    private String content;
    private int count;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
