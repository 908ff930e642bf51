/*
 * Result answer whose data block holds one int, is_new_install. getData is null until set, and the
 * int reads 0 until its setter runs.
 */
package com.pelmevex.app167925.entity;

public class IsNewInstallEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private int is_new_install;

        public int getIs_new_install() {
            return is_new_install;
        }

        public void setIs_new_install(int is_new_install) {
            this.is_new_install = is_new_install;
        }
    }
}
