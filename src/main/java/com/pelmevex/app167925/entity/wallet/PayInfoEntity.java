package com.pelmevex.app167925.entity.wallet;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class PayInfoEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private List<MyShippingAddressEntity.MyShippingAddressData> address;

        public List<MyShippingAddressEntity.MyShippingAddressData> getAddress() {
            return address;
        }

        public void setAddress(List<MyShippingAddressEntity.MyShippingAddressData> address) {
            this.address = address;
        }
    }
}
