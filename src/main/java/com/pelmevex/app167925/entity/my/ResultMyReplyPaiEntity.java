package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class ResultMyReplyPaiEntity extends BaseResultEntity {

    private List<MyReplyPaiData> data;

    public List<MyReplyPaiData> getData() {
        return data;
    }

    public void setData(List<MyReplyPaiData> data) {
        this.data = data;
    }

    public static class MyReplyPaiData {
    }
}
