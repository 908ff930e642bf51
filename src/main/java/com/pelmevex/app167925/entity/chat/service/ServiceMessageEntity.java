/*
 * Groups a list of ServiceItemEntity under one messageId, type and pushAt string, and is the
 * element type of the message list in ServiceDetailEntity.DataEntity.
 */
package com.pelmevex.app167925.entity.chat.service;

import java.util.List;

public class ServiceMessageEntity {

    public int messageId;
    public int type;
    public String pushAt;
    public List<ServiceItemEntity> items;

    public int getMessageId() {
        return messageId;
    }

    public int getType() {
        return type;
    }

    public String getPushAt() {
        return pushAt;
    }

    /**
     * Returns the live list, not a copy; it is null unless setItems ran or the field was assigned.
     */
    public List<ServiceItemEntity> getItems() {
        return items;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPushAt(String pushAt) {
        this.pushAt = pushAt;
    }

    public void setItems(List<ServiceItemEntity> items) {
        this.items = items;
    }
}
