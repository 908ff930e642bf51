/*
 * Wraps an answer whose data carries two strings, gift_back_str and mall_url, over the inherited
 * BaseResultEntity fields, with no logic of its own.
 */
package com.pelmevex.app167925.entity.gold;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class JudgeNewGiftEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        /**
         * Both strings are stored as received and are null if the key is missing, so callers check
         * them before showing or opening them.
         */
        private String gift_back_str;
        private String mall_url;

        public String getGift_back_str() {
            return gift_back_str;
        }

        public void setGift_back_str(String gift_back_str) {
            this.gift_back_str = gift_back_str;
        }

        public String getMall_url() {
            return mall_url;
        }

        public void setMall_url(String mall_url) {
            this.mall_url = mall_url;
        }
    }
}
