/*
 * Carries the data for a user header block: avatar, username, signature, a list of badge strings,
 * a UserTagEntity of tags and a direct link. Getters and setters pass the public fields through
 * unchanged.
 */
package com.pelmevex.app167925.entity.infoflowmodule;

import com.pelmevex.app167925.entity.my.UserTagEntity;

import java.io.Serializable;
import java.util.List;

public class InfoFlowUserHeaderEntity implements Serializable {

    public String avatar;
    /**
     * badges holds strings only, and the list returned by getBadges is the held list, not a copy.
     */
    public List<String> badges;
    public String username;
    public String signature;
    /**
     * tags is one UserTagEntity object, not a list, despite the plural name.
     */
    public UserTagEntity tags;
    public String direct;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public List<String> getBadges() {
        return badges;
    }

    public void setBadges(List<String> badges) {
        this.badges = badges;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public UserTagEntity getTags() {
        return tags;
    }

    public void setTags(UserTagEntity tags) {
        this.tags = tags;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }
}
