/*
 * Wraps an int ret and a list of InfoFlowPaiEntity items, with a getter and setter for each. It
 * has the same shape as Pai_NewForumSquareEntity but is a separate type.
 */
package com.pelmevex.app167925.entity.pai;

import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;

import java.io.Serializable;
import java.util.List;

public class Pai_NearDynamicEntity implements Serializable {

    public int ret;
    public List<InfoFlowPaiEntity> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<InfoFlowPaiEntity> getData() {
        return data;
    }

    public void setData(List<InfoFlowPaiEntity> data) {
        this.data = data;
    }
}
