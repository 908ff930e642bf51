/*
 * Response model for one balance record: BaseResultEntity's fields plus a single data object of
 * nine strings, including type, amount, date, two trade numbers, pay type, account balance and a
 * note. Every value is kept as a String, numbers included, with no parsing or checks. A caller
 * that adds or compares values must convert them and handle null or non-numeric text itself.
 */
package com.pelmevex.app167925.entity.wallet;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class MyAssetBalanceDetailEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private String type;
        /**
         * amount and account_balance are strings, and compared as text "10.00" sorts before
         * "9.00". Numeric ordering needs a parse, such as new BigDecimal(amount).
         */
        private String amount;
        private String type2;
        private String date;
        /**
         * out_trade_no and trade_no are two separate identifiers; both are stored text, and
         * nothing here links them.
         */
        private String out_trade_no;
        private String pay_type;
        private String trade_no;
        private String account_balance;
        private String note;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getType2() {
            return type2;
        }

        public void setType2(String type2) {
            this.type2 = type2;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public String getAccount_balance() {
            return account_balance;
        }

        public void setAccount_balance(String account_balance) {
            this.account_balance = account_balance;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }
}
