package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class SelectContactsEntity extends BaseResultEntity {

    private List<ContactsEntity> data;

    public List<ContactsEntity> getData() {
        return data;
    }

    public void setData(List<ContactsEntity> data) {
        this.data = data;
    }

    public static class ContactsEntity {
    }
}
