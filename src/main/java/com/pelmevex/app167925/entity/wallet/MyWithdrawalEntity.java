/*
 * Response model for withdrawal settings: BaseResultEntity's fields plus one data object with a
 * balance, two ints pwd and phone, a nickname, tips text, a minimum, a maximum and three fee
 * values. No method computes anything, so any fee or limit check must be written by the caller
 * from these raw values.
 */
package com.pelmevex.app167925.entity.wallet;

import com.pelmevex.app167925.entity.BaseResultEntity;

public class MyWithdrawalEntity extends BaseResultEntity {

    private MyWithdrawalData data;

    public MyWithdrawalData getData() {
        return data;
    }

    public void setData(MyWithdrawalData data) {
        this.data = data;
    }

    public static class MyWithdrawalData {

        private String balance;
        /**
         * pwd and phone are ints, not booleans, and nothing here limits them to 0 or 1.
         */
        private int pwd;
        private int phone;
        private String nickname;
        private String tips;
        /**
         * The limits have different types: min is a float and max is a String. Comparing an amount
         * with max first needs Float.parseFloat(max), which throws NumberFormatException if max
         * isn't numeric and NullPointerException if max is null.
         */
        private float min;
        private String max;
        /**
         * fee is a float while fee_min and fee_max are doubles, so an expression that mixes them
         * widens fee to double.
         */
        private float fee;
        private double fee_min;
        private double fee_max;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public int getPwd() {
            return pwd;
        }

        public void setPwd(int pwd) {
            this.pwd = pwd;
        }

        public int getPhone() {
            return phone;
        }

        public void setPhone(int phone) {
            this.phone = phone;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public float getMin() {
            return min;
        }

        public void setMin(float min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public float getFee() {
            return fee;
        }

        public void setFee(float fee) {
            this.fee = fee;
        }

        public double getFee_min() {
            return fee_min;
        }

        public void setFee_min(double fee_min) {
            this.fee_min = fee_min;
        }

        public double getFee_max() {
            return fee_max;
        }

        public void setFee_max(double fee_max) {
            this.fee_max = fee_max;
        }
    }
}
