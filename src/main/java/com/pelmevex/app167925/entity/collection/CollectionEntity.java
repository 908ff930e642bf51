package com.pelmevex.app167925.entity.collection;

import java.io.Serializable;
import java.util.List;

public class CollectionEntity implements Serializable {

    public int ret;
    public List<CollectionEntity.DataEntity> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<CollectionEntity.DataEntity> getData() {
        return data;
    }

    public void setData(List<CollectionEntity.DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        public int source;
        public Integer favid;

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public Integer getFavid() {
            return favid;
        }

        public void setFavid(Integer favid) {
            this.favid = favid;
        }
    }
}
