/*
 * Wraps a ContactsDataEntity that holds two separate ContactsDetailEntity lists, fixed and list,
 * both read through getData().
 */
package com.pelmevex.app167925.entity.chat;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

/**
 * The contacts list: the fixed entries on top, then the user's contacts.
 */
public class ResultContactsEntity extends BaseResultEntity {

    private ContactsDataEntity data;

    public ContactsDataEntity getData() {
        return data;
    }

    public void setData(ContactsDataEntity data) {
        this.data = data;
    }

    public static class ContactsDataEntity {

        /**
         * The two lists are independent references. Nothing here removes duplicates between them
         * or merges them, and either may be null until its setter runs.
         */
        private List<ContactsDetailEntity> fixed;
        private List<ContactsDetailEntity> list;

        public List<ContactsDetailEntity> getFixed() {
            return fixed;
        }

        public void setFixed(List<ContactsDetailEntity> fixed) {
            this.fixed = fixed;
        }

        public List<ContactsDetailEntity> getList() {
            return list;
        }

        public void setList(List<ContactsDetailEntity> list) {
            this.list = list;
        }
    }
}
