/*
 * Groups ColumnEditEntity items into three separate lists (topped, recommend and others) with an
 * is_open int, under a public int ret at the top level. Nothing here moves items between lists or
 * checks that an entry appears in only one, and any of the lists may be null. The entries are
 * ActiveAndroid Model objects, but holding them here does not save them to the database.
 */
package com.pelmevex.app167925.entity.column;

import java.io.Serializable;
import java.util.List;

public class HomeColumnsEntity implements Serializable {

    public int ret;
    public HomeColumnsEntity.DataEntity data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public HomeColumnsEntity.DataEntity getData() {
        return data;
    }

    public void setData(HomeColumnsEntity.DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        public List<ColumnEditEntity> topped;
        public List<ColumnEditEntity> recommend;
        public List<ColumnEditEntity> others;
        /**
         * is_open is a raw int; no range is enforced here.
         */
        public int is_open;

        public List<ColumnEditEntity> getTopped() {
            return topped;
        }

        public void setTopped(List<ColumnEditEntity> topped) {
            this.topped = topped;
        }

        public List<ColumnEditEntity> getRecommend() {
            return recommend;
        }

        public void setRecommend(List<ColumnEditEntity> recommend) {
            this.recommend = recommend;
        }

        public List<ColumnEditEntity> getOthers() {
            return others;
        }

        public void setOthers(List<ColumnEditEntity> others) {
            this.others = others;
        }

        public int getIs_open() {
            return is_open;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }
    }
}
