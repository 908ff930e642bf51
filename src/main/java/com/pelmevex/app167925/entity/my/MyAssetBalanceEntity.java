/*
 * Adds a list of balance or gold records to BaseResultEntity; data is null until setData is
 * called, so a missing list and an empty one differ.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class MyAssetBalanceEntity extends BaseResultEntity {

    private List<MyAssetBalanceData> data;

    public List<MyAssetBalanceData> getData() {
        return data;
    }

    public void setData(List<MyAssetBalanceData> data) {
        this.data = data;
    }

    /** One record of the balance or of the gold: what it was, when, and the signed amount. */
    public static class MyAssetBalanceData {
        private int id;
        private String title;
        private String date;
        /**
         * date and amount are kept as text exactly as received; totals or sorting by date need
         * parsing, and amount's sign is part of the string.
         */
        private String amount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
