/*
 * Adds to BaseResultEntity a list of UserDynamicEntity records, each with author and text fields,
 * counters and a nested list of ImgsEntity images that carry two URLs and pixel dimensions. Data
 * flows in only through setters and out through getters, and no method computes anything. The
 * image list is stored and returned by reference, so edits through getImgs() change the record
 * itself.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class ResultUserDynamicEntity extends BaseResultEntity {

    private List<UserDynamicEntity> data;

    public List<UserDynamicEntity> getData() {
        return data;
    }

    public void setData(List<UserDynamicEntity> data) {
        this.data = data;
    }

    public static class UserDynamicEntity {

        /**
         * imgs is null until set, so a loop over getImgs() needs a null check before iterating.
         */
        private List<ImgsEntity> imgs;
        /**
         * tid reads 0 when unset.
         */
        private int tid;
        private String face;
        private String author;
        private String dateline;
        /**
         * hits is an int count returned as stored.
         */
        private int hits;
        /**
         * source is an int with no constants here, so its meaning comes from whatever code sets
         * it.
         */
        private int source;
        private String content;
        private String subject;
        /**
         * imgcount is a String and is separate from imgs, and nothing ties it to imgs.size(), so
         * the two can disagree; for example, imgcount "3" with an imgs list of one entry is
         * accepted as is.
         */
        private String imgcount;

        public List<ImgsEntity> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsEntity> imgs) {
            this.imgs = imgs;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public String getFace() {
            return face;
        }

        public void setFace(String face) {
            this.face = face;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getDateline() {
            return dateline;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getImgcount() {
            return imgcount;
        }

        public void setImgcount(String imgcount) {
            this.imgcount = imgcount;
        }

        /**
         * Holds one image of a record, with two address strings and integer pixel dimensions.
         */
        public static class ImgsEntity {

            /**
             * attachurl and big_url are separate strings, and neither falls back to the other when
             * null.
             */
            private String attachurl;
            private String big_url;
            /**
             * width and height read 0 when unset, so a layout that scales by height divided by
             * width must check for zero first; for example, 400/0 throws ArithmeticException in
             * int arithmetic.
             */
            private int width;
            private int height;

            public String getAttachurl() {
                return attachurl;
            }

            public void setAttachurl(String attachurl) {
                this.attachurl = attachurl;
            }

            public String getBig_url() {
                return big_url;
            }

            public void setBig_url(String big_url) {
                this.big_url = big_url;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }
        }
    }
}
