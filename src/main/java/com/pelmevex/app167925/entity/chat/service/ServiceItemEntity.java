/*
 * Holds one entry of ServiceMessageEntity.items: string fields title, cover, direct and pushAt,
 * and int fields type, width, height and dividerType, each read and written directly by a matching
 * accessor with no checks.
 */
package com.pelmevex.app167925.entity.chat.service;

public class ServiceItemEntity {

    public String title;
    public String cover;
    public int dividerType;
    public int width;
    public int height;
    public String direct;
    /**
     * Kept as a String, and nothing here parses or validates it, so any date or time handling is
     * left to the caller.
     */
    public String pushAt;
    public int type;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public int getDividerType() {
        return dividerType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getDirect() {
        return direct;
    }

    public String getPushAt() {
        return pushAt;
    }

    public int getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDividerType(int dividerType) {
        this.dividerType = dividerType;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setPushAt(String pushAt) {
        this.pushAt = pushAt;
    }

    public void setType(int type) {
        this.type = type;
    }
}
