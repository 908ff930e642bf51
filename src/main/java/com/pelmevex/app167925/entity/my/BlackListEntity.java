package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class BlackListEntity extends BaseResultEntity {

    private List<BadMan> data;

    public List<BadMan> getData() {
        return data;
    }

    public void setData(List<BadMan> data) {
        this.data = data;
    }

    public static class BadMan {
    }
}
