/*
 * Extends BaseResultEntity with a DataEntity holding a single login_status int. Both data and its
 * field are read through getters and written through setters.
 */
package com.pelmevex.app167925.entity.login;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class UserStatusEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private int login_status;

        public int getLogin_status() {
            return login_status;
        }

        public void setLogin_status(int login_status) {
            this.login_status = login_status;
        }
    }
}
