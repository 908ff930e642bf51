/*
 * Wraps the settings answer as a ret int and one BaseSettingDataEntity, both public with
 * accessors; ret stays 0 and data stays null if the answer lacks them.
 */
package com.pelmevex.app167925.entity.home;

import java.io.Serializable;

public class BaseSettingEntity implements Serializable {

    public int ret;
    public BaseSettingDataEntity data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public BaseSettingDataEntity getData() {
        return data;
    }

    public void setData(BaseSettingDataEntity data) {
        this.data = data;
    }
}
