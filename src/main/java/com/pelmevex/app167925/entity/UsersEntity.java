/*
 * Result answer whose data is one UserDataEntity, which stays null until setData runs.
 */
package com.pelmevex.app167925.entity;

public class UsersEntity extends BaseResultEntity {

    private UserDataEntity data;

    public UserDataEntity getData() {
        return data;
    }

    public void setData(UserDataEntity data) {
        this.data = data;
    }
}
