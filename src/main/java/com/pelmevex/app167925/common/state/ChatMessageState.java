package com.pelmevex.app167925.common.state;

/**
 * Pay result posted by PayActivity: status is the pay status code (9000 = paid), avatar the
 * result text, unread the pay info (order id) handed to the payer.
 */
public class ChatMessageState extends com.pelmevex.app167925.event.pay.PayResultEvent {
    private String tag;
    private String functionName;
    private String avatar;

    public ChatMessageState(String tag, String functionName) {
        this.tag = tag;
        this.functionName = functionName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getStatus() {
        return resultCode;
    }

    public void setStatus(int status) {
        this.resultCode = status;
    }

    public int getUnread() {
        return payId;
    }

    public void setUnread(int unread) {
        this.payId = unread;
    }
}
