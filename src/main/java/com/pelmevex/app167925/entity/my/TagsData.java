/*
 * Holds one tag's id, name and two colour values as plain private fields with getters and setters.
 * Nothing is checked or derived.
 */
package com.pelmevex.app167925.entity.my;

/**
 * A tag of the dating profile, with the colours it is drawn in.
 */
public class TagsData {

    private int id;
    private String name;
    /**
     * background and textColor are plain ints, and each reads 0 until it is set; the class does
     * not say how a colour is packed into the int.
     */
    private int background;
    private int textColor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
