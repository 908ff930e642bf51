/*
 * Serializable holder of a uid, a name, an avatar and a chat type. It is built empty and filled
 * through setters, or filled in one step by the four-argument constructor.
 */
package com.pelmevex.app167925.entity.chat;

import java.io.Serializable;

/**
 * A conversation picked as the target of a share.
 */
public class ChatRecentlyEntity implements Serializable {

    /**
     * uid is a String here, unlike the int uid in the chat result entities.
     */
    private String uid;
    private String userName;
    private String userAvatar;
    private int chatType;

    /**
     * The no-argument constructor leaves every String null and chatType at 0.
     */
    public ChatRecentlyEntity() {
    }

    /**
     * The arguments map in order to uid, userName, userAvatar and chatType with no checks, so
     * nulls are stored as given.
     */
    public ChatRecentlyEntity(String uid, String userName, String userAvatar, int chatType) {
        this.uid = uid;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.chatType = chatType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }
}
