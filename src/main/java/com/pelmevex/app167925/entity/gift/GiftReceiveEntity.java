/*
 * Wraps the answer for received gifts: the inherited BaseResultEntity fields plus a data block.
 * That block holds cash and gold totals, two conversion ints, a pay_enable int, a gifts_num count
 * and a log of GiftRecordEntity entries. Everything is plain storage with accessors; nothing here
 * converts or sums values.
 */
package com.pelmevex.app167925.entity.gift;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class GiftReceiveEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        /**
         * The convert ints and pay_enable are 0 until set, so a missing key reads the same as an
         * explicit 0.
         */
        private int cash_convert;
        private int gold_convert;
        /**
         * Counts and amounts in this block are text, unlike the int convert fields; callers that
         * compare or add them have to parse first and cope with null.
         */
        private String gifts_num;
        private int pay_enable;
        private String cash;
        private String gold;
        /**
         * The same GiftRecordEntity row type that GiftSendEntity's log uses; null when absent.
         */
        private List<GiftRecordEntity> log;

        public int getCash_convert() {
            return cash_convert;
        }

        public void setCash_convert(int cash_convert) {
            this.cash_convert = cash_convert;
        }

        public int getGold_convert() {
            return gold_convert;
        }

        public void setGold_convert(int gold_convert) {
            this.gold_convert = gold_convert;
        }

        public String getGifts_num() {
            return gifts_num;
        }

        public void setGifts_num(String gifts_num) {
            this.gifts_num = gifts_num;
        }

        public int getPay_enable() {
            return pay_enable;
        }

        public void setPay_enable(int pay_enable) {
            this.pay_enable = pay_enable;
        }

        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public List<GiftRecordEntity> getLog() {
            return log;
        }

        public void setLog(List<GiftRecordEntity> log) {
            this.log = log;
        }
    }
}
