/*
 * Wraps a ret code and a list of DataEntity items. DataEntity adds no members, so each item
 * carries exactly what PaiActiveEntity declares.
 */
package com.pelmevex.app167925.entity.pai;

import java.io.Serializable;
import java.util.List;

public class Pai24hActiveEntity implements Serializable {

    public int ret;
    /**
     * data is null until set.
     */
    public List<Pai24hActiveEntity.DataEntity> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<Pai24hActiveEntity.DataEntity> getData() {
        return data;
    }

    public void setData(List<Pai24hActiveEntity.DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity extends PaiActiveEntity implements Serializable {
    }
}
