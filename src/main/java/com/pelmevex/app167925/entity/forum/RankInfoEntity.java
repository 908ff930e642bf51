/*
 * Wraps a ranked list in a response shape: an int ret and a DataEntity whose list holds
 * RankDetailEntity items in the order they were set.
 */
package com.pelmevex.app167925.entity.forum;

import java.io.Serializable;
import java.util.List;

public class RankInfoEntity implements Serializable {

    public int ret;
    public RankInfoEntity.DataEntity data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public RankInfoEntity.DataEntity getData() {
        return data;
    }

    public void setData(RankInfoEntity.DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        /**
         * Null until set, which is different from an empty list, so check it before iterating.
         */
        public List<RankDetailEntity> list;

        public List<RankDetailEntity> getList() {
            return list;
        }

        public void setList(List<RankDetailEntity> list) {
            this.list = list;
        }
    }
}
