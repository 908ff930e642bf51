/*
 * Holds wallet data: WalletDetailData pairs a detail_url string with a list of WalletMessageData
 * entries. Each entry has an int id and title, content, time, money and direct strings. Because
 * money is kept as a String, any sum or comparison needs parsing, and precision depends on that
 * parsing rather than on this class. The money and direct declarations follow the accessors of the
 * earlier fields but belong to the same class.
 */
package com.pelmevex.app167925.entity.chat;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class WalletEntity extends BaseResultEntity {

    private WalletDetailData data;

    public WalletDetailData getData() {
        return data;
    }

    public void setData(WalletDetailData data) {
        this.data = data;
    }

    public static class WalletDetailData {

        private String detail_url;
        private List<WalletMessageData> list;

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }

        public List<WalletMessageData> getList() {
            return list;
        }

        public void setList(List<WalletMessageData> list) {
            this.list = list;
        }

        public static class WalletMessageData {

            private int id;
            private String title;
            private String content;
            private String time;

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

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
            /**
             * Stored as text exactly as set; no number format or currency is checked here.
             */
            private String money;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            /**
             * direct is a plain string; nothing here restricts it to fixed values.
             */
            private String direct;

            public String getDirect() {
                return direct;
            }

            public void setDirect(String direct) {
                this.direct = direct;
            }
        }
    }
}
