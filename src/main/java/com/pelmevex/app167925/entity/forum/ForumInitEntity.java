/*
 * Response wrapper holding an int ret code and a data payload that pairs a SortInfoEntity with a
 * ThemeTypeEntity. Both levels are Serializable with public fields and plain accessors. Nothing
 * here reads ret or checks whether data is null, so callers must do both.
 */
package com.pelmevex.app167925.entity.forum;

import java.io.Serializable;

public class ForumInitEntity implements Serializable {

    public int ret;
    public ForumInitEntity.DataEntity data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public ForumInitEntity.DataEntity getData() {
        return data;
    }

    public void setData(ForumInitEntity.DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        public SortInfoEntity sort;
        public ThemeTypeEntity type;

        public SortInfoEntity getSort() {
            return sort;
        }

        public void setSort(SortInfoEntity sort) {
            this.sort = sort;
        }

        public ThemeTypeEntity getType() {
            return type;
        }

        public void setType(ThemeTypeEntity type) {
            this.type = type;
        }
    }
}
