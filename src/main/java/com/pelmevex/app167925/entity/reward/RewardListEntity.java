package com.pelmevex.app167925.entity.reward;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class RewardListEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private List<RewardListItem> cash;
        private List<RewardListItem> gold;

        public List<RewardListItem> getCash() {
            return cash;
        }

        public void setCash(List<RewardListItem> cash) {
            this.cash = cash;
        }

        public List<RewardListItem> getGold() {
            return gold;
        }

        public void setGold(List<RewardListItem> gold) {
            this.gold = gold;
        }

        public static class RewardListItem {
        }
    }
}
