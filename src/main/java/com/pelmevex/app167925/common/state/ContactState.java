package com.pelmevex.app167925.common.state;

import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;

/**
 * A contact picked in SelectContactsActivity. name carries the tag of the screen that asked,
 * groupId the cursor index where the mention goes.
 */
public class ContactState {
    private String name;
    private int groupId;
    private ContactsDetailEntity detail;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public ContactsDetailEntity getDetail() {
        return detail;
    }

    public void setDetail(ContactsDetailEntity detail) {
        this.detail = detail;
    }
}
