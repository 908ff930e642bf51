/*
 * Adds to BaseResultEntity a data object holding profile completion fields: a percent kept as
 * text, an int profile_done and a URL string.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class ProfileEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        /**
         * profile_percent is text, not a number, so any progress display must parse it and handle
         * a null or non-numeric value.
         */
        private String profile_percent;
        /**
         * profile_done is an int rather than a boolean and reads 0 when unset.
         */
        private int profile_done;
        private String profile_url;

        public String getProfile_percent() {
            return profile_percent;
        }

        public void setProfile_percent(String profile_percent) {
            this.profile_percent = profile_percent;
        }

        public int getProfile_done() {
            return profile_done;
        }

        public void setProfile_done(int profile_done) {
            this.profile_done = profile_done;
        }

        public String getProfile_url() {
            return profile_url;
        }

        public void setProfile_url(String profile_url) {
            this.profile_url = profile_url;
        }
    }
}
