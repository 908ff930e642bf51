/*
 * Describes a list of red packet records with totals. DataBean holds the records plus sum and num,
 * and each ListBean is one record with a title, time, amount, state, int type and direct value.
 * All amounts and counts are strings, so the class neither parses nor checks them, and nothing
 * here ties sum to the records in list.
 */
package com.pelmevex.app167925.entity.packet;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class RedPacketShareEntity extends BaseResultEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * list is null until set, so a missing list and an empty one are different values to a
         * caller.
         */
        private List<ListBean> list;
        /**
         * sum and num are strings, unlike the int counts in other entities, so converting them
         * with Integer.parseInt or similar throws on non-numeric text.
         */
        private String sum;
        private String num;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public static class ListBean {

            private String title;
            private String time;
            private String amt;
            private String state;
            /**
             * type is the only int in a record; no values are defined here, and it is 0 until set.
             */
            private int type;
            /**
             * direct is stored as given, with no format check.
             */
            private String direct;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getAmt() {
                return amt;
            }

            public void setAmt(String amt) {
                this.amt = amt;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getDirect() {
                return direct;
            }

            public void setDirect(String direct) {
                this.direct = direct;
            }
        }
    }
}
