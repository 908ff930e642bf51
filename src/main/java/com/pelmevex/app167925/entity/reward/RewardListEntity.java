/*
 * Response model for a reward list: BaseResultEntity's fields plus one data object that holds two
 * lists of RewardListItem entries, cash and gold. Each item gives a user's id, name, avatar, sign
 * text, a followed int and a floor int. Nothing here sorts, filters or checks the lists. Either
 * list, or data itself, stays null if never set, so a reader must check before iterating.
 */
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

    /**
     * DataEntity and its RewardListItem entries don't implement Serializable, so they can't be
     * written with Java object serialization.
     */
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

            private int uid;
            private String username;
            private String avatar;
            private String sign;
            /**
             * followed is an int, not a boolean, so the caller decides which values count as
             * followed.
             */
            private int followed;
            private int floor;

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public int getFollowed() {
                return followed;
            }

            public void setFollowed(int followed) {
                this.followed = followed;
            }

            public int getFloor() {
                return floor;
            }

            public void setFloor(int floor) {
                this.floor = floor;
            }
        }
    }
}
