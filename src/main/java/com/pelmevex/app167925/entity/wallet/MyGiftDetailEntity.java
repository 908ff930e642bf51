/*
 * Response model whose data is a list of detail rows, added to BaseResultEntity's fields. Each row
 * has cover, title, from, date and url strings.
 */
package com.pelmevex.app167925.entity.wallet;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class MyGiftDetailEntity extends BaseResultEntity {

    /**
     * Null until set. An empty list and a null list are different states that a reader must handle
     * separately.
     */
    private List<MyGiftDeatilData> data;

    public List<MyGiftDeatilData> getData() {
        return data;
    }

    public void setData(List<MyGiftDeatilData> data) {
        this.data = data;
    }

    /**
     * Every field is a String with no format checks. date in particular is text, so sorting by it
     * depends on whatever format it arrives in.
     */
    public static class MyGiftDeatilData {

        private String cover;
        private String title;
        private String from;
        private String date;
        private String url;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
