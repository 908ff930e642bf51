/*
 * Carries a flat list of ContactsDetailEntity items directly as data, with no nested wrapper class
 * in between.
 */
package com.pelmevex.app167925.entity.chat;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class GroupSelectContactsEntity extends BaseResultEntity {

    private List<ContactsDetailEntity> data;

    public List<ContactsDetailEntity> getData() {
        return data;
    }

    public void setData(List<ContactsDetailEntity> data) {
        this.data = data;
    }
}
