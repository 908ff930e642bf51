package com.pelmevex.app167925.entity.wallet;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class BindThirdEntity extends BaseResultEntity {

    private BindThirdData data;

    public BindThirdData getData() {
        return data;
    }

    public void setData(BindThirdData data) {
        this.data = data;
    }

    public static class BindThirdData {
    }
}
