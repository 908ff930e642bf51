/*
 * Wraps the answer to a send-gift call: the inherited fields plus a data block with an is_pay int
 * and an order_id.
 */
package com.pelmevex.app167925.entity.gift;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class GiftSendApiEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        /**
         * Both ints read 0 when unset, so an order_id of 0 cannot be told apart from a missing
         * one.
         */
        private int is_pay;
        private int order_id;

        public int getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(int is_pay) {
            this.is_pay = is_pay;
        }

        public int getOrder_id() {
            return order_id;
        }

        public void setOrder_id(int order_id) {
            this.order_id = order_id;
        }
    }
}
