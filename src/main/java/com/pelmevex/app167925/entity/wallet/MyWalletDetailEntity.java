package com.pelmevex.app167925.entity.wallet;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class MyWalletDetailEntity extends BaseResultEntity {

    private MyWalletDetailData data;

    public MyWalletDetailData getData() {
        return data;
    }

    public void setData(MyWalletDetailData data) {
        this.data = data;
    }

    public static class MyWalletDetailData {
    }
}
