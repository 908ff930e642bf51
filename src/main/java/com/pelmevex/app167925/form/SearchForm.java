/*
 * Mutable holder of a count, an index and a label, each with a plain getter and setter; the ints
 * start at zero and the label at null.
 */
package com.pelmevex.app167925.form;

public class SearchForm {
    private int count;
    private int index;
    private String label;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
