/*
 * Response model whose data object reports two int amounts, gold and cash, on top of
 * BaseResultEntity's fields. An unset amount reads 0, and data is null until set, so check it
 * before use.
 */
package com.pelmevex.app167925.entity.reward;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class RewardResultEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private int gold;
        private int cash;

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        public int getCash() {
            return cash;
        }

        public void setCash(int cash) {
            this.cash = cash;
        }
    }
}
