/*
 * Wraps one InfoEntity; info is null until setInfo is called, so callers check it before reading
 * any item data.
 */
package com.pelmevex.app167925.entity.my;

public class DongtaiItemEntity {

    private InfoEntity info;

    public InfoEntity getInfo() {
        return info;
    }

    public void setInfo(InfoEntity info) {
        this.info = info;
    }

    public static class InfoEntity {

        private int tid;
        /**
         * like_num is text beside the int is_like, so changing the count means parsing and
         * rewriting it.
         */
        private int is_like;
        private String like_num;
        /**
         * subject has only a getter; code outside the class can read it but cannot set it.
         */
        private String subject;

        public String getSubject() {
            return subject;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public String getLike_num() {
            return like_num;
        }

        public void setLike_num(String like_num) {
            this.like_num = like_num;
        }
    }
}
