package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class MyRewardBalanceEntity extends BaseResultEntity {

    private List<MyRewardBalanceData> data;

    public List<MyRewardBalanceData> getData() {
        return data;
    }

    public void setData(List<MyRewardBalanceData> data) {
        this.data = data;
    }

    public static class MyRewardBalanceData {
    }
}
