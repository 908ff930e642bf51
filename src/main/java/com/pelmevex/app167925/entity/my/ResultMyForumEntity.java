package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class ResultMyForumEntity extends BaseResultEntity {

    private List<MyForumData> data;

    public List<MyForumData> getData() {
        return data;
    }

    public void setData(List<MyForumData> data) {
        this.data = data;
    }

    public static class MyForumData {
    }
}
