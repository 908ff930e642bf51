/*
 * Extends BaseResultEntity with a private DataEntity that pairs a list of GiftDialogEntity items
 * with a gold value kept as a string.
 */
package com.pelmevex.app167925.entity.gift;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class GiftDialogApiEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private List<GiftDialogEntity> gifts;
        /**
         * A string, so any arithmetic on it needs parsing first, e.g. "120" to 120.
         */
        private String gold;

        public List<GiftDialogEntity> getGifts() {
            return gifts;
        }

        public void setGifts(List<GiftDialogEntity> gifts) {
            this.gifts = gifts;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }
    }
}
