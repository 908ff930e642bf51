package com.pelmevex.app167925.entity.chat;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class GroupDetailEntity extends BaseResultEntity {

    private GroupDetailData data;

    public GroupDetailData getData() {
        return data;
    }

    public void setData(GroupDetailData data) {
        this.data = data;
    }

    public static class GroupDetailData {
    }
}
