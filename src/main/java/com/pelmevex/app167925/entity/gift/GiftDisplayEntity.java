/*
 * Carries one banner's data as plain fields with getters and setters: who sent which gift, its
 * cover and how many.
 */
package com.pelmevex.app167925.entity.gift;

/**
 * What the floating gift banner shows.
 */
public class GiftDisplayEntity {

    private String avatar;
    private String userName;
    private String giftName;
    private String giftCover;
    /**
     * A plain int with no lower bound; it is 0 until set, and nothing here stops a zero or
     * negative count from being stored.
     */
    private int giftCount;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftCover() {
        return giftCover;
    }

    public void setGiftCover(String giftCover) {
        this.giftCover = giftCover;
    }

    public int getGiftCount() {
        return giftCount;
    }

    public void setGiftCount(int giftCount) {
        this.giftCount = giftCount;
    }
}
