package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class MyAssetBalanceEntity extends BaseResultEntity {

    private List<MyAssetBalanceData> data;

    public List<MyAssetBalanceData> getData() {
        return data;
    }

    public void setData(List<MyAssetBalanceData> data) {
        this.data = data;
    }

    public static class MyAssetBalanceData {
    }
}
