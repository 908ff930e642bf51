/*
 * An immutable pair of a title and a text, both fixed in the constructor with the title first.
 */
package com.pelmevex.app167925.event;

public class TitledText {
    private String title;
    private String text;

    public TitledText(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
