/*
 * Holds one income figure with its label text and an is_open int; GiftIncomeEntity uses it once
 * for cash and once for gold.
 */
package com.pelmevex.app167925.entity.gift;

public class GiftIncomeDetailEntity {

    /**
     * num is text, so callers parse it themselves before any arithmetic.
     */
    private String num;
    private String text;
    private int is_open;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }
}
