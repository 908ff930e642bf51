/*
 * Immutable value of five fields, rank, avatar, hot, isVip and hotKing, set once by the
 * constructor and exposed only through getters.
 */
package com.pelmevex.app167925.gift.state;

public class ShareInfo {
    private String rank;
    private String avatar;
    private String hot;
    private int isVip;
    private String hotKing;

    public ShareInfo(String rank, String avatar, String hot, int isVip, String hotKing) {
        this.rank = rank;
        this.avatar = avatar;
        this.hot = hot;
        this.isVip = isVip;
        this.hotKing = hotKing;
    }

    public String getRank() {
        return rank;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getHot() {
        return hot;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getHotKing() {
        return hotKing;
    }
}
