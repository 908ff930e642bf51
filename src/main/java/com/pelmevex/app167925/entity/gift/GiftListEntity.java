/*
 * Wraps the gift-list answer. On top of BaseResultEntity's fields, its data holds the gift items,
 * a ranking list of GiftHotListEntity rows, and one separate user_send row of the same row type.
 */
package com.pelmevex.app167925.entity.gift;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class GiftListEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        /**
         * Any of these three may be null if the answer leaves the key out; callers treat an empty
         * list and a missing one as different cases.
         */
        private List<GiftDataEntity> items;
        private List<GiftHotListEntity> rank;
        /**
         * A single row rather than a list, so it is not part of rank.
         */
        private GiftHotListEntity user_send;

        public List<GiftDataEntity> getItems() {
            return items;
        }

        public void setItems(List<GiftDataEntity> items) {
            this.items = items;
        }

        public List<GiftHotListEntity> getRank() {
            return rank;
        }

        public void setRank(List<GiftHotListEntity> rank) {
            this.rank = rank;
        }

        public GiftHotListEntity getUser_send() {
            return user_send;
        }

        public void setUser_send(GiftHotListEntity user_send) {
            this.user_send = user_send;
        }
    }
}
