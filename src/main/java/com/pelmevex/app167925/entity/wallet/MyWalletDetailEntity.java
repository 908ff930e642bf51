/*
 * Response model for a wallet summary: BaseResultEntity's fields plus one data object. That object
 * mixes text fields (tips, two names, gold, balance, record and two buy_gold strings) with six
 * ints (tips_type, pay, buy_gold, cash, charge and gift). Nothing here derives one field from
 * another or checks them, so each value is exactly what was set.
 */
package com.pelmevex.app167925.entity.wallet;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class MyWalletDetailEntity extends BaseResultEntity {

    private MyWalletDetailData data;

    public MyWalletDetailData getData() {
        return data;
    }

    public void setData(MyWalletDetailData data) {
        this.data = data;
    }

    public static class MyWalletDetailData {

        private String tips;
        /**
         * tips_type is a raw int with no constants here, so whoever reads it decides what each
         * value means. It reads 0 when unset.
         */
        private int tips_type;
        private String gold_store_name;
        private String gold_name;
        /**
         * gold and balance are strings, while pay, buy_gold, cash, charge and gift are ints.
         * Arithmetic that mixes them needs a parse, and Integer.parseInt or Double.parseDouble
         * throws NumberFormatException on non-numeric text.
         */
        private String gold;
        private String balance;
        private int pay;
        /**
         * buy_gold is an int, while buy_gold_str and buy_gold_cash are text. The three are set
         * independently, and nothing keeps them consistent.
         */
        private int buy_gold;
        private int cash;
        private int charge;
        private int gift;
        private String record;
        private String buy_gold_str;
        private String buy_gold_cash;

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public int getTips_type() {
            return tips_type;
        }

        public void setTips_type(int tips_type) {
            this.tips_type = tips_type;
        }

        public String getGold_store_name() {
            return gold_store_name;
        }

        public void setGold_store_name(String gold_store_name) {
            this.gold_store_name = gold_store_name;
        }

        public String getGold_name() {
            return gold_name;
        }

        public void setGold_name(String gold_name) {
            this.gold_name = gold_name;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public int getPay() {
            return pay;
        }

        public void setPay(int pay) {
            this.pay = pay;
        }

        public int getBuy_gold() {
            return buy_gold;
        }

        public void setBuy_gold(int buy_gold) {
            this.buy_gold = buy_gold;
        }

        public int getCash() {
            return cash;
        }

        public void setCash(int cash) {
            this.cash = cash;
        }

        public int getCharge() {
            return charge;
        }

        public void setCharge(int charge) {
            this.charge = charge;
        }

        public int getGift() {
            return gift;
        }

        public void setGift(int gift) {
            this.gift = gift;
        }

        public String getRecord() {
            return record;
        }

        public void setRecord(String record) {
            this.record = record;
        }

        public String getBuy_gold_str() {
            return buy_gold_str;
        }

        public void setBuy_gold_str(String buy_gold_str) {
            this.buy_gold_str = buy_gold_str;
        }

        public String getBuy_gold_cash() {
            return buy_gold_cash;
        }

        public void setBuy_gold_cash(String buy_gold_cash) {
            this.buy_gold_cash = buy_gold_cash;
        }
    }
}
