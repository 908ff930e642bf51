/*
 * Response model returned for a payment: BaseResultEntity's fields plus a data object with two
 * members. wx is a nested object of seven strings, and ali is a single string. The nested object
 * keeps appid, partnerid, prepayid, packageValue, noncestr, timestamp and sign exactly as given,
 * and nothing here signs or checks them. Either member can be null, so a caller should check the
 * one it needs before use.
 */
package com.pelmevex.app167925.entity.wallet;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class PayResultEntity extends BaseResultEntity {

    private PayResultData data;

    public PayResultData getData() {
        return data;
    }

    public void setData(PayResultData data) {
        this.data = data;
    }

    public static class PayResultData {

        private PayResultWX wx;
        /**
         * ali is a single string rather than an object, and nothing here parses it.
         */
        private String ali;

        public PayResultWX getWx() {
            return wx;
        }

        public void setWx(PayResultWX wx) {
            this.wx = wx;
        }

        public String getAli() {
            return ali;
        }

        public void setAli(String ali) {
            this.ali = ali;
        }

        public static class PayResultWX {

            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * package is a reserved word in Java, so this value can't be held in a field with that
             * name.
             */
            private String packageValue;
            private String noncestr;
            /**
             * Kept as a String rather than a number, so it is passed on unchanged as text.
             */
            private String timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getPackageValue() {
                return packageValue;
            }

            public void setPackageValue(String packageValue) {
                this.packageValue = packageValue;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}
