package com.pelmevex.app167925.entity.wallet;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.io.Serializable;
import java.util.List;

public class MyShippingAddressEntity extends BaseResultEntity {

    private List<MyShippingAddressData> data;

    public List<MyShippingAddressData> getData() {
        return data;
    }

    public void setData(List<MyShippingAddressData> data) {
        this.data = data;
    }

    public static class MyShippingAddressData implements Serializable {
    }
}
