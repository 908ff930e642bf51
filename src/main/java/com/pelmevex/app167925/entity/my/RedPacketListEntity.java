package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class RedPacketListEntity extends BaseResultEntity {

    private List<RedPacketEntity> data;

    public List<RedPacketEntity> getData() {
        return data;
    }

    public void setData(List<RedPacketEntity> data) {
        this.data = data;
    }

    public static class RedPacketEntity {
    }
}
