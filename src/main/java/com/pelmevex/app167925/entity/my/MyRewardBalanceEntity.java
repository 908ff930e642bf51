/*
 * Adds a list of reward records to BaseResultEntity; each record names a user with avatar and vip,
 * gives date, description and amount, and points at its origin through sourcetype, sourceid and
 * sourcelink. data is null until setData is called.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class MyRewardBalanceEntity extends BaseResultEntity {

    private List<MyRewardBalanceData> data;

    public List<MyRewardBalanceData> getData() {
        return data;
    }

    public void setData(List<MyRewardBalanceData> data) {
        this.data = data;
    }

    public static class MyRewardBalanceData {

        private String avatar;
        private String username;
        private String date;
        private String desc;
        /**
         * date and amount are kept as text as received; summing amounts needs each one parsed.
         */
        private String amount;
        /**
         * An int read as 0 when not set; its codes are not defined in this class.
         */
        private int vip;
        /**
         * sourcetype and sourceid are ints that read 0 when absent; sourcelink is separate text,
         * so a record can carry a link without the two ids or the other way round.
         */
        private int sourcetype;
        private int sourceid;
        private String sourcelink;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getSourcetype() {
            return sourcetype;
        }

        public void setSourcetype(int sourcetype) {
            this.sourcetype = sourcetype;
        }

        public int getSourceid() {
            return sourceid;
        }

        public void setSourceid(int sourceid) {
            this.sourceid = sourceid;
        }

        public String getSourcelink() {
            return sourcelink;
        }

        public void setSourcelink(String sourcelink) {
            this.sourcelink = sourcelink;
        }
    }
}
