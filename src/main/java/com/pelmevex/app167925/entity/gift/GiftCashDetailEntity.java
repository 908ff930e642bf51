/*
 * Extends BaseResultEntity with a private DataEntity that holds a list of CashDetailData entries
 * and a total, all as strings. Fields are private here, unlike in the forum classes, so every read
 * and write goes through the getters and setters.
 */
package com.pelmevex.app167925.entity.gift;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class GiftCashDetailEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private List<CashDetailData> list;
        /**
         * A string that nothing here computes from list, so checking it against the entries means
         * parsing and summing each num.
         */
        private String total;

        public List<CashDetailData> getList() {
            return list;
        }

        public void setList(List<CashDetailData> list) {
            this.list = list;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public static class CashDetailData {

            private String num;
            private String time;

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
