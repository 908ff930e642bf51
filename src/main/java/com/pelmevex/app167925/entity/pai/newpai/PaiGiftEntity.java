/*
 * Carries the gift section of a post: listed users, a format code, a count and a text string, as
 * public fields with matching accessors that add no logic.
 */
package com.pelmevex.app167925.entity.pai.newpai;

import com.pelmevex.app167925.entity.common.CommonUserEntity;

import java.util.List;

public class PaiGiftEntity {

    /**
     * Null when never set; the getter hands back this same list, so edits made through it change
     * the entity.
     */
    public List<CommonUserEntity> users;
    public int format;
    public int gift_num;
    public String gift_beg_txt;

    public List<CommonUserEntity> getUsers() {
        return users;
    }

    public void setUsers(List<CommonUserEntity> users) {
        this.users = users;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getGift_num() {
        return gift_num;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public String getGift_beg_txt() {
        return gift_beg_txt;
    }

    public void setGift_beg_txt(String gift_beg_txt) {
        this.gift_beg_txt = gift_beg_txt;
    }
}
