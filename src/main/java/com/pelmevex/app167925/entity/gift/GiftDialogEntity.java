/*
 * Holds one gift offered in the gift dialog as plain fields with getters and setters, with no
 * checks and no derived values.
 */
package com.pelmevex.app167925.entity.gift;

/**
 * A gift of the gift dialog; type 0 is paid in cash, 1 in gold.
 */
public class GiftDialogEntity {

    private int gid;
    private String name;
    private String cover;
    /**
     * Cash is text while gold is an int, so a cash price keeps whatever formatting it arrived
     * with, and any code doing arithmetic on it must parse it and handle null or non-numeric text.
     */
    private String cash;
    private int gold;
    /**
     * Stays 0 unless a setter or deserializer sets it, like every int field here.
     */
    private int hot;
    private int type;

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
