package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class ResultUserInformationEntity extends BaseResultEntity {

    private UserInformationEntity data;

    public UserInformationEntity getData() {
        return data;
    }

    public void setData(UserInformationEntity data) {
        this.data = data;
    }

    public static class UserInformationEntity {
    }
}
