/*
 * Holds the reply that carries an upload token: an int ret, a text string and a nested data object
 * whose only field is upload_token.
 */
package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;

public class QiNiuBucketEntity implements Serializable {

    public int ret;
    public QiNiuBucketEntity.DataEntity data;
    public String text;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public QiNiuBucketEntity.DataEntity getData() {
        return data;
    }

    public void setData(QiNiuBucketEntity.DataEntity data) {
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static class DataEntity implements Serializable {

        /**
         * A plain String returned unchanged by the getter; nothing here checks whether it is null
         * or empty.
         */
        public String upload_token;

        public String getUpload_token() {
            return upload_token;
        }

        public void setUpload_token(String upload_token) {
            this.upload_token = upload_token;
        }
    }
}
