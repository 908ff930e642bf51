/*
 * Wraps an int ret and a list of items whose element type adds nothing to InfoFlowPaiEntity.
 */
package com.pelmevex.app167925.entity.pai;

import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;

import java.io.Serializable;
import java.util.List;

public class Pai_WeekorMonthHotEntity implements Serializable {

    public int ret;
    public List<Pai_WeekorMonthHotEntity.DataEntity> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<Pai_WeekorMonthHotEntity.DataEntity> getData() {
        return data;
    }

    public void setData(List<Pai_WeekorMonthHotEntity.DataEntity> data) {
        this.data = data;
    }

    /**
     * This empty subclass is separate from Pai_Tag_HotFragmentEntity.DataEntity, even though
     * neither adds anything, so a list of one cannot be assigned to a list of the other.
     */
    public static class DataEntity extends InfoFlowPaiEntity {
    }
}
