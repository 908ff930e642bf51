/*
 * Describes one row of a gift ranking as plain fields with accessors: a user's id, name, avatar,
 * rank, hot value and is_vip flag. The list entities in this package reuse it both for rank lists
 * and for the single user_send entry.
 */
package com.pelmevex.app167925.entity.gift;

public class GiftHotListEntity {

    /**
     * Rank and hot are held as text, so they order as strings unless parsed first; for example
     * "10" comes before "9" in a string comparison.
     */
    private String rank;
    private String avatar;
    private String hot;
    /**
     * An int flag that stays 0 until set; the class gives no meaning to any value.
     */
    private int is_vip;

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    private int uid;
    private String username;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
