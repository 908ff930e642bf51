/*
 * Serializable holder of a nested data block carrying a token string and a long expire value.
 */
package com.pelmevex.app167925.entity.baiduflow;

import java.io.Serializable;

public class AccessTokenModel implements Serializable {

    /**
     * data is public and also has a getter and setter, so callers can reach it either way.
     */
    public AccessTokenModel.DataEntity data;

    public AccessTokenModel.DataEntity getData() {
        return data;
    }

    public void setData(AccessTokenModel.DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        public String token;
        /**
         * expire is a long, so it holds values beyond the int range. It reads 0 until set.
         */
        public long expire;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public long getExpire() {
            return expire;
        }

        public void setExpire(long expire) {
            this.expire = expire;
        }
    }
}
