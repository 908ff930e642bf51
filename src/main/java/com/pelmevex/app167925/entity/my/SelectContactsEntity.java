/*
 * Adds to BaseResultEntity a list of ContactsEntity groups, each pairing a letter string with a
 * list of ContactsDetailEntity entries.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;
import com.pelmevex.app167925.entity.chat.ContactsDetailEntity;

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

        /**
         * letter is stored as given; nothing here sorts groups by it or checks that the entries of
         * a group match it.
         */
        private String letter;
        /**
         * list is null until set and is returned by reference, so edits through getList() change
         * the group itself.
         */
        private List<ContactsDetailEntity> list;

        public String getLetter() {
            return letter;
        }

        public void setLetter(String letter) {
            this.letter = letter;
        }

        public List<ContactsDetailEntity> getList() {
            return list;
        }

        public void setList(List<ContactsDetailEntity> list) {
            this.list = list;
        }
    }
}
