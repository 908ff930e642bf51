/*
 * Nests the shape of a spending record. The outer class and DataBean add no fields of their own,
 * and FeedBean holds one line with title, time, cost and direct, all kept as strings.
 */
package com.pelmevex.app167925.classify.entity;

import java.io.Serializable;

public class MyConsumeEntity implements Serializable {

    public static class DataBean implements Serializable {

        public static class FeedBean implements Serializable {

            public String title;
            public String time;
            /**
             * Cost is text, so any arithmetic on it needs parsing first, and that parsing can fail
             * on text that is not a number.
             */
            public String cost;
            public String direct;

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

            public String getCost() {
                return cost;
            }

            public void setCost(String cost) {
                this.cost = cost;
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
