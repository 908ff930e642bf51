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

        public PayResultWX getWx() {
            return wx;
        }

        public void setWx(PayResultWX wx) {
            this.wx = wx;
        }

        public static class PayResultWX {
        }
    }
}
