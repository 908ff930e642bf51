/*
 * Records one image path together with a chosen flag that starts as true, so every new instance
 * counts as chosen until setChoose(false) is called.
 */
package com.pelmevex.app167925.entity.photo;

public class SelectImageEntity {
    public String path;
    public boolean isChoose = true;


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }
}
