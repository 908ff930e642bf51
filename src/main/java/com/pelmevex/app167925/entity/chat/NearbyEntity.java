package com.pelmevex.app167925.entity.chat;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class NearbyEntity extends BaseResultEntity {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {
    }
}
