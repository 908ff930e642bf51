/*
 * Wraps a send-side answer whose data holds a list of gift items and a log of GiftRecordEntity
 * entries. The log uses the same row type as GiftReceiveEntity's log.
 */
package com.pelmevex.app167925.entity.gift;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class GiftSendEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Static for the same reason as the other DataEntity classes: a deserializer can create it
     * without an outer instance.
     */
    public static class DataEntity {

        /**
         * Either list may be null when the answer lacks it.
         */
        private List<GiftDataEntity> items;
        private List<GiftRecordEntity> log;

        public List<GiftDataEntity> getItems() {
            return items;
        }

        public void setItems(List<GiftDataEntity> items) {
            this.items = items;
        }

        public List<GiftRecordEntity> getLog() {
            return log;
        }

        public void setLog(List<GiftRecordEntity> log) {
            this.log = log;
        }
    }
}
