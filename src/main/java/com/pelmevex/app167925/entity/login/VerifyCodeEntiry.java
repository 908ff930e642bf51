/*
 * Extends BaseResultEntity with a DataEntity whose one int field, open, is read through getOpen;
 * this class does not interpret any value of open.
 */
package com.pelmevex.app167925.entity.login;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class VerifyCodeEntiry extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private int open;

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }
    }
}
