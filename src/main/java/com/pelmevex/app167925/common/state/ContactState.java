package com.pelmevex.app167925.common.state;

import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;

/**
 * A contact picked in SelectContactsActivity. tag carries the tag of the screen that asked,
 * cursorIndex the cursor index where the mention goes.
 */
public class ContactState {
    private String tag;
    private int cursorIndex;
    private ContactsDetailEntity detail;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getCursorIndex() {
        return cursorIndex;
    }

    public void setCursorIndex(int cursorIndex) {
        this.cursorIndex = cursorIndex;
    }

    public ContactsDetailEntity getDetail() {
        return detail;
    }

    public void setDetail(ContactsDetailEntity detail) {
        this.detail = detail;
    }
}
