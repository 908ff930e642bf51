package com.pelmevex.app167925.event.chat;

/**
 * The group announcement was saved; the text is the item name.
 */
public class GroupAnnouncementEvent extends com.pelmevex.app167925.event.model.NamedItem {
    private int groupId;

    public int getGroupId() {
        return groupId;
    }

    public GroupAnnouncementEvent(int groupId, String content) {
        super(content);
        this.groupId = groupId;
    }
}
