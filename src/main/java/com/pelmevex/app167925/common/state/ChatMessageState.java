package com.pelmevex.app167925.common.state;

/**
 * Pay result posted by PayActivity: status is the pay status code (9000 = paid), avatar the
 * result text, unread the pay info (order id) handed to the payer.
 */
public class ChatMessageState {
    private String tag;
    private String functionName;
    private int status;
    private String avatar;
    private int unread;

    public ChatMessageState(String tag, String functionName) {
        this.tag = tag;
        this.functionName = functionName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}
