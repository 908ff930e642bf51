/*
 * Wraps one batch of group members as ContactsDetailEntity items together with an is_end int.
 * Callers read both through getData(), which is null until setData runs.
 */
package com.pelmevex.app167925.entity.chat;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class GroupMembersEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private List<ContactsDetailEntity> users;
        /**
         * Stored as a plain int; the code does not tie it to whether users is empty.
         */
        private int is_end;

        public List<ContactsDetailEntity> getUsers() {
            return users;
        }

        public void setUsers(List<ContactsDetailEntity> users) {
            this.users = users;
        }

        public int getIs_end() {
            return is_end;
        }

        public void setIs_end(int is_end) {
            this.is_end = is_end;
        }
    }
}
