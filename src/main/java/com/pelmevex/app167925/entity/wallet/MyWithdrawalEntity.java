package com.pelmevex.app167925.entity.wallet;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class MyWithdrawalEntity extends BaseResultEntity {

    private MyWithdrawalData data;

    public MyWithdrawalData getData() {
        return data;
    }

    public void setData(MyWithdrawalData data) {
        this.data = data;
    }

    public static class MyWithdrawalData {
    }
}
