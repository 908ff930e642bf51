/*
 * Response model for a payment page: BaseResultEntity's fields plus one data object. That object
 * holds a list of shipping address rows reused from MyShippingAddressEntity, a title, an amount, a
 * balance, need_address and a list of pay type codes. Nothing here checks the address list against
 * need_address or the amount against the balance; callers must compare them.
 */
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

        /**
         * This list shares its row type with MyShippingAddressEntity, so a change to
         * MyShippingAddressData also changes what this list holds.
         */
        private List<MyShippingAddressEntity.MyShippingAddressData> address;

        public List<MyShippingAddressEntity.MyShippingAddressData> getAddress() {
            return address;
        }

        public void setAddress(List<MyShippingAddressEntity.MyShippingAddressData> address) {
            this.address = address;
        }

        /** What is paid for, the sum to pay, and the user's balance. */
        private String title;
        private String amount;
        /**
         * amount and balance are strings, so checking whether the balance covers the amount needs
         * a numeric parse. Compared as text, "9.00" is greater than "10.00".
         */
        private String balance;
        /** 1 when the order is sent to an address. */
        private int need_address;
        /** The ways this order may be paid: 8 Alipay, 4 WeChat Pay, 2 the balance. */
        private List<Integer> pay_types;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public int getNeed_address() {
            return need_address;
        }

        public void setNeed_address(int need_address) {
            this.need_address = need_address;
        }

        public List<Integer> getPay_types() {
            return pay_types;
        }

        public void setPay_types(List<Integer> pay_types) {
            this.pay_types = pay_types;
        }
    }
}
