package com.pelmevex.app167925.entity.wallet;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class AddressAreaEntity extends BaseResultEntity {

    private List<AddressAreaData> data;

    public List<AddressAreaData> getData() {
        return data;
    }

    public void setData(List<AddressAreaData> data) {
        this.data = data;
    }

    public static class AddressAreaData {
    }
}
