/*
 * Holds a user's public fields and defines identity by uid alone: equals and hashCode both use it,
 * so collections treat two instances with the same uid as one user, whatever their other fields
 * hold.
 */
package com.pelmevex.app167925.entity.common;

import com.pelmevex.app167925.entity.my.UserTagEntity;

import java.util.List;

public class CommonUserEntity {

    public int uid;
    public String username;
    public int gender;
    public String signature;
    public String direct;
    public String avatar;
    /**
     * Returned and stored by reference with no copy; null unless set.
     */
    public List<String> badges;
    public int is_vip;
    public int is_followed;
    public UserTagEntity tags;

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public int getGender() {
        return gender;
    }

    public String getSignature() {
        return signature;
    }

    public String getDirect() {
        return direct;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public UserTagEntity getTags() {
        return tags;
    }

    public List<String> getBadges() {
        return badges;
    }

    public void setBadges(List<String> badges) {
        this.badges = badges;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public void setTags(UserTagEntity tags) {
        this.tags = tags;
    }

    /**
     * Against another CommonUserEntity or a subclass, only uid is compared, so uid 42 with
     * username a equals uid 42 with username b, and two instances left at the default uid 0 are
     * equal. Any other object, including null, falls to Object.equals and so yields false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CommonUserEntity) {
            CommonUserEntity e = (CommonUserEntity) obj;
            if (e.getUid() == this.getUid()) {
                return true;
            } else {
                return false;
            }
        } else {
            return super.equals(obj);
        }
    }

    /**
     * Returns uid so that equal objects get equal hashes, which HashSet and HashMap need; changing
     * uid after insertion leaves the entry filed under its old hash.
     */
    @Override
    public int hashCode() {
        return uid;
    }
}
