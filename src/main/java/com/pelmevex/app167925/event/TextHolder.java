/*
 * An immutable wrapper of one String given to the constructor.
 */
package com.pelmevex.app167925.event;

public class TextHolder {
    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
