/*
 * Result answer whose data block holds one boolean success flag. getData is null until setData
 * runs.
 */
package com.pelmevex.app167925.entity;

public class SettingPrivacyEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private boolean is_success;

        /**
         * The getter is named isIs_success because the bean form puts "is" in front of the field
         * name is_success.
         */
        public boolean isIs_success() {
            return is_success;
        }

        public void setIs_success(boolean is_success) {
            this.is_success = is_success;
        }
    }
}
