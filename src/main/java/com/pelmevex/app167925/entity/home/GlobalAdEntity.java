/*
 * Models a list of global ad entries: a ret code plus a list of GlobalAdDataEntity items. Each
 * item has a status, an is_ad flag, a direct string, an id, start and end times, and an attaches
 * block giving an image url with width and height. All three levels implement Serializable because
 * serializing the outer object writes the whole list and each nested attaches object, and a nested
 * type without it would make that fail.
 */
package com.pelmevex.app167925.entity.home;

import java.io.Serializable;
import java.util.List;

public class GlobalAdEntity implements Serializable {

    public int ret;
    /**
     * Null when the answer has no data key, so callers check before iterating.
     */
    public List<GlobalAdEntity.GlobalAdDataEntity> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<GlobalAdEntity.GlobalAdDataEntity> getData() {
        return data;
    }

    public void setData(List<GlobalAdEntity.GlobalAdDataEntity> data) {
        this.data = data;
    }

    public static class GlobalAdDataEntity implements Serializable {

        public int status;
        public GlobalAdEntity.GlobalAdDataEntity.AttachesEntity attaches;
        /**
         * The times are boxed Long rather than long, so they stay null when absent; unboxing a
         * null into a long, for example in a comparison with the current time, throws
         * NullPointerException, so callers test for null first.
         */
        public Long start_time;
        public Long end_time;
        /**
         * Plain ints default to 0, so unlike the times, a missing is_ad, status or id cannot be
         * told apart from 0.
         */
        public int is_ad;
        public String direct;
        public int id;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public GlobalAdEntity.GlobalAdDataEntity.AttachesEntity getAttaches() {
            return attaches;
        }

        public void setAttaches(GlobalAdEntity.GlobalAdDataEntity.AttachesEntity attaches) {
            this.attaches = attaches;
        }

        public Long getStart_time() {
            return start_time;
        }

        public void setStart_time(Long start_time) {
            this.start_time = start_time;
        }

        public Long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(Long end_time) {
            this.end_time = end_time;
        }

        public int getIs_ad() {
            return is_ad;
        }

        public void setIs_ad(int is_ad) {
            this.is_ad = is_ad;
        }

        public String getDirect() {
            return direct;
        }

        public void setDirect(String direct) {
            this.direct = direct;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public static class AttachesEntity implements Serializable {

            /**
             * Width and height are 0 when absent, and int division by 0 throws
             * ArithmeticException; int division also truncates, so 1080 / 1920 gives 0, which
             * means an aspect ratio needs a cast to float first.
             */
            public int width;
            public int height;
            public String url;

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

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
