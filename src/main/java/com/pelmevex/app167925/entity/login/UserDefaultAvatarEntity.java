/*
 * Extends BaseResultEntity with a DataEntity that holds one avatar_url string. A caller must check
 * that data is non-null before reading the URL.
 */
package com.pelmevex.app167925.entity.login;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class UserDefaultAvatarEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private String avatar_url;

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }
    }
}
