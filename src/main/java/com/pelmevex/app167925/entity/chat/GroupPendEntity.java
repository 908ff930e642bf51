package com.pelmevex.app167925.entity.chat;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class GroupPendEntity extends BaseResultEntity {

    private GroupPendData data;

    public GroupPendData getData() {
        return data;
    }

    public void setData(GroupPendData data) {
        this.data = data;
    }

    public static class GroupPendData {
    }
}
