/*
 * Wraps an int ret and a list of items whose element type is a subclass of InfoFlowPaiEntity.
 */
package com.pelmevex.app167925.entity.pai;

import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;

import java.io.Serializable;
import java.util.List;

public class Pai_Tag_HotFragmentEntity implements Serializable {

    public int ret;
    public List<Pai_Tag_HotFragmentEntity.DataEntity> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<Pai_Tag_HotFragmentEntity.DataEntity> getData() {
        return data;
    }

    public void setData(List<Pai_Tag_HotFragmentEntity.DataEntity> data) {
        this.data = data;
    }

    /**
     * Adds no members to InfoFlowPaiEntity, so each item carries exactly the parent's fields;
     * members added here would not reach the similar empty subclasses elsewhere in this package.
     */
    public static class DataEntity extends InfoFlowPaiEntity {
    }
}
