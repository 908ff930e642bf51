/*
 * Holds one reply as plain data: time and content strings, the replying user, a second user in
 * to_user, a type code, a gift attachment and an id.
 */
package com.pelmevex.app167925.entity.pai.newpai;

import com.pelmevex.app167925.entity.common.CommonAttachEntity;
import com.pelmevex.app167925.entity.common.CommonUserEntity;

public class PaiReplyEntity {

    /**
     * A String here, not an int as in PaiAdEntity, so no numeric parsing happens on it.
     */
    public String time;
    public String content;
    /**
     * Same type as user; each may be null on its own, and nothing here ties either one to type.
     */
    public CommonUserEntity to_user;
    public int type;
    public CommonAttachEntity gift;
    public CommonUserEntity user;
    public int id;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public CommonUserEntity getTo_user() {
        return to_user;
    }

    public void setTo_user(CommonUserEntity to_user) {
        this.to_user = to_user;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CommonAttachEntity getGift() {
        return gift;
    }

    public void setGift(CommonAttachEntity gift) {
        this.gift = gift;
    }

    public CommonUserEntity getUser() {
        return user;
    }

    public void setUser(CommonUserEntity user) {
        this.user = user;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
