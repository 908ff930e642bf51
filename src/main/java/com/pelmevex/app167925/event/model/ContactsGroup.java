/*
 * Mutable holder of a group id and a member list, filled through setters. The getter names differ
 * from the setters: getGroupIndex returns groupId and getMembers returns contacts.
 */
package com.pelmevex.app167925.event.model;

import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;
import java.util.List;

/**
 * Members removed from a group.
 */
public class ContactsGroup {
    private int groupId;
    private List<ContactsDetailEntity> contacts;

    public int getGroupIndex() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public List<ContactsDetailEntity> getMembers() {
        return contacts;
    }

    public void setContacts(List<ContactsDetailEntity> contacts) {
        this.contacts = contacts;
    }
}
