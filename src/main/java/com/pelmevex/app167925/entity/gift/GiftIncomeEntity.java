/*
 * Wraps an income answer: the fields inherited from BaseResultEntity plus a data block that pairs
 * a cash and a gold GiftIncomeDetailEntity.
 */
package com.pelmevex.app167925.entity.gift;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class GiftIncomeEntity extends BaseResultEntity {

    /**
     * Null until set, so callers check it before reading cash or gold.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static so a deserializer can build it without an enclosing GiftIncomeEntity instance, which
     * a non-static inner class would need.
     */
    public static class DataEntity {

        private GiftIncomeDetailEntity cash;
        private GiftIncomeDetailEntity gold;

        public GiftIncomeDetailEntity getCash() {
            return cash;
        }

        public void setCash(GiftIncomeDetailEntity cash) {
            this.cash = cash;
        }

        public GiftIncomeDetailEntity getGold() {
            return gold;
        }

        public void setGold(GiftIncomeDetailEntity gold) {
            this.gold = gold;
        }
    }
}
