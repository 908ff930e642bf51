/*
 * Models one page of home feed entries: a ret code and a data block holding a list of ListEntity
 * items plus last_side_id and last_post_id. Each item has type and sort strings, an id, a poster
 * name and avatar, content, image, time text, a direct string and a need_login flag. All levels
 * are Serializable, so the page can be serialized as a whole.
 */
package com.pelmevex.app167925.entity.home;

import java.io.Serializable;
import java.util.List;

public class HomeDynamicEntity implements Serializable {

    public int ret;
    public HomeDynamicEntity.DataEntity data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public HomeDynamicEntity.DataEntity getData() {
        return data;
    }

    public void setData(HomeDynamicEntity.DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        public List<HomeDynamicEntity.DataEntity.ListEntity> list;
        /**
         * Two separate ints that stay 0 when absent, so a reader cannot tell a missing value from
         * 0.
         */
        public int last_side_id;
        public int last_post_id;

        public List<HomeDynamicEntity.DataEntity.ListEntity> getList() {
            return list;
        }

        public void setList(List<HomeDynamicEntity.DataEntity.ListEntity> list) {
            this.list = list;
        }

        public int getLast_side_id() {
            return last_side_id;
        }

        public void setLast_side_id(int last_side_id) {
            this.last_side_id = last_side_id;
        }

        public int getLast_post_id() {
            return last_post_id;
        }

        public void setLast_post_id(int last_post_id) {
            this.last_post_id = last_post_id;
        }

        public static class ListEntity implements Serializable {

            /**
             * type and sort are strings, so comparisons must use equals rather than ==, which only
             * checks identity.
             */
            public String type;
            public String sort;
            public int id;
            public String username;
            public String avatar;
            public String content;
            public String image;
            public String time_text;
            public String direct;
            /**
             * need_login is an int flag that reads 0 when the key is absent.
             */
            public int need_login;

            /**
             * Only type and sort have accessors; the other fields of this class are read directly
             * as public fields.
             */
            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }
        }
    }
}
