/*
 * Wraps one MyShippingAddressData reference from MyShippingAddressEntity; it is null until
 * setAddress is called and is returned as stored.
 */
package com.pelmevex.app167925.event;

import com.pelmevex.app167925.entity.wallet.MyShippingAddressEntity;

public class ShippingAddressHolder {
    private MyShippingAddressEntity.MyShippingAddressData address;

    public MyShippingAddressEntity.MyShippingAddressData getAddress() {
        return address;
    }

    public void setAddress(MyShippingAddressEntity.MyShippingAddressData address) {
        this.address = address;
    }
}
