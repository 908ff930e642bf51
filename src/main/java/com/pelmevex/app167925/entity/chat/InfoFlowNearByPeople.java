/*
 * Stands alone, neither extending BaseResultEntity nor implementing Serializable. It stores one
 * nearby user's id, name and avatar, badge strings, a signature, a single UserTagEntity, and
 * distance and last-time strings.
 */
package com.pelmevex.app167925.entity.chat;

import com.pelmevex.app167925.entity.my.UserTagEntity;

import java.util.List;

/**
 * A user of the "people nearby" module of the home feed.
 */
public class InfoFlowNearByPeople {

    /**
     * user_id is an int that defaults to 0 when never set.
     */
    private int user_id;
    private String username;
    private String avatar;
    /**
     * The reference passed to setBadges is kept, so later changes to that list show through
     * getBadges.
     */
    private List<String> badges;
    private String signature;
    private UserTagEntity tags;
    /**
     * Distance and last-seen time are kept as strings, so no arithmetic or numeric sorting happens
     * here.
     */
    private String near_distance;
    private String near_last_time;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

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

    public String getNear_distance() {
        return near_distance;
    }

    public void setNear_distance(String near_distance) {
        this.near_distance = near_distance;
    }

    public String getNear_last_time() {
        return near_last_time;
    }

    public void setNear_last_time(String near_last_time) {
        this.near_last_time = near_last_time;
    }
}
