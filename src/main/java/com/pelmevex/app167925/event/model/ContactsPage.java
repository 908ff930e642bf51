/*
 * Mutable holder filled by setGroupId and setContacts; getPage returns the value given to
 * setGroupId, and getContacts returns the stored list reference, zero and null until set.
 */
package com.pelmevex.app167925.event.model;

import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;
import java.util.List;

/**
 * Members added to a group.
 */
public class ContactsPage {
    private int groupId;
    private List<ContactsDetailEntity> contacts;

    public int getPage() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public List<ContactsDetailEntity> getContacts() {
        return contacts;
    }

    public void setContacts(List<ContactsDetailEntity> contacts) {
        this.contacts = contacts;
    }
}
