package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class ResultTipMessageEntity extends BaseResultEntity {

    private List<TipMessageData> data;

    public List<TipMessageData> getData() {
        return data;
    }

    public void setData(List<TipMessageData> data) {
        this.data = data;
    }

    public static class TipMessageData {
    }
}
