package com.pelmevex.app167925.event.model;

/**
 * A chat red packet was opened (or its message is known by id).
 */
public class RedPacketStatusEvent {
    private String eid;
    private String messageId;
    private boolean opened;

    public RedPacketStatusEvent(String eid, String messageId) {
        this.eid = eid;
        this.messageId = messageId;
    }

    public RedPacketStatusEvent(String eid, boolean opened) {
        this.eid = eid;
        this.opened = opened;
    }

    public String getEid() {
        return eid;
    }

    public String getMessageId() {
        return messageId;
    }

    public boolean isOpened() {
        return opened;
    }
}
