package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class MyMeetEntity extends BaseResultEntity {

    private List<MyMeetList> data;

    public List<MyMeetList> getData() {
        return data;
    }

    public void setData(List<MyMeetList> data) {
        this.data = data;
    }

    public static class MyMeetList {
    }
}
