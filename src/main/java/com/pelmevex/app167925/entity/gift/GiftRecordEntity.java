/*
 * Describes one entry in a gift log as plain fields with accessors. An entry holds who (user_id,
 * user_name, avatar, is_vip), what (gift_info, cost), and a type with its display name plus a
 * target id. GiftReceiveEntity and GiftSendEntity both use it.
 */
package com.pelmevex.app167925.entity.gift;

public class GiftRecordEntity {

    /**
     * type and type_name are separate fields and nothing here keeps them consistent, so a record
     * can hold a type number and a name that disagree.
     */
    private int type;
    private String type_name;
    private int target_id;
    private int user_id;
    private String user_name;
    private String avatar;
    private int is_vip;
    /**
     * gift_info and cost are kept as text and not parsed here, so their formatting is whatever the
     * setter received; code needing a number from cost must parse it and handle null.
     */
    private String gift_info;
    private String cost;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public int getTarget_id() {
        return target_id;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public String getGift_info() {
        return gift_info;
    }

    public void setGift_info(String gift_info) {
        this.gift_info = gift_info;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }
}
