package com.pelmevex.app167925.entity.gold;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class ResultGoldLevelEntity extends BaseResultEntity {

    private GoldLevelEntity data;

    public GoldLevelEntity getData() {
        return data;
    }

    public void setData(GoldLevelEntity data) {
        this.data = data;
    }

    public static class GoldLevelEntity {
    }
}
