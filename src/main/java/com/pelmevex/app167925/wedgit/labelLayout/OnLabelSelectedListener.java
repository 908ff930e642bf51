package com.pelmevex.app167925.wedgit.labelLayout;

/**
 * Hears a label being selected or unselected: its id, text, and the colour resource of its text
 * and drawable resource of its background while selected.
 */
public interface OnLabelSelectedListener {

    void onSelected(int id, String nameText, int textColor, int background);

    void onDeselected(int id, String nameText, int textColor, int background);
}
