/*
 * Adds to BaseResultEntity a list of MyReplyPaiData records, each with an int id, two text fields,
 * a dateline string and a single image string.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class ResultMyReplyPaiEntity extends BaseResultEntity {

    private List<MyReplyPaiData> data;

    public List<MyReplyPaiData> getData() {
        return data;
    }

    public void setData(List<MyReplyPaiData> data) {
        this.data = data;
    }

    public static class MyReplyPaiData {
        private int id;
        private String content;
        /**
         * side_content is kept apart from content, and neither getter combines them, so a view
         * showing both must read each one.
         */
        private String side_content;
        /**
         * dateline is a raw string with no parsing here.
         */
        private String dateline;
        /**
         * image holds one string, not a list like the imgs of ResultUserDynamicEntity, so a record
         * carries at most one picture and is null if never set.
         */
        private String image;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSide_content() {
            return side_content;
        }

        public void setSide_content(String side_content) {
            this.side_content = side_content;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
