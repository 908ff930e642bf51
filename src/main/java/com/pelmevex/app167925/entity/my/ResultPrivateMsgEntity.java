package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class ResultPrivateMsgEntity extends BaseResultEntity {

    private List<PrivateMsgData> data;

    public List<PrivateMsgData> getData() {
        return data;
    }

    public void setData(List<PrivateMsgData> data) {
        this.data = data;
    }

    public static class PrivateMsgData {
    }
}
