package com.pelmevex.app167925.entity.wallet;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class MyGiftDetailEntity extends BaseResultEntity {

    private List<MyGiftDeatilData> data;

    public List<MyGiftDeatilData> getData() {
        return data;
    }

    public void setData(List<MyGiftDeatilData> data) {
        this.data = data;
    }

    public static class MyGiftDeatilData {
    }
}
