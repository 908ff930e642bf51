package com.pelmevex.app167925.emoji.entity;

/**
 * One emoji: its drawable, its group type and the text it stands for in a message ("[s:12]").
 */
public class Emoji {
    private int resId;
    private int type;
    private String text;

    public Emoji(int resId, int type, String text) {
        this.resId = resId;
        this.type = type;
        this.text = text;
    }

    public int getResId() {
        return resId;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }
}
