/*
 * Carries a ret code and a DataEntity that pairs a list of InfoFlowPaiEntity items with a list of
 * InfoFlowFriendRecommendEntity items and an int have_follows. Each list is null until set, so
 * check for null before iterating.
 */
package com.pelmevex.app167925.entity.pai;

import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowFriendRecommendEntity;
import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;

import java.io.Serializable;
import java.util.List;

public class PaiFriendDynamicEntity implements Serializable {

    public int ret;
    public PaiFriendDynamicEntity.DataEntity data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public PaiFriendDynamicEntity.DataEntity getData() {
        return data;
    }

    public void setData(PaiFriendDynamicEntity.DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {

        public List<InfoFlowPaiEntity> list;
        /**
         * have_follows is an int, not a boolean, and is 0 until set; the class does not define
         * which values callers test for.
         */
        public int have_follows;
        /**
         * list_care holds a different element type from list, so the two cannot share one typed
         * list without a common supertype.
         */
        public List<InfoFlowFriendRecommendEntity> list_care;

        public List<InfoFlowPaiEntity> getList() {
            return list;
        }

        public void setList(List<InfoFlowPaiEntity> list) {
            this.list = list;
        }

        public int getHave_follows() {
            return have_follows;
        }

        public void setHave_follows(int have_follows) {
            this.have_follows = have_follows;
        }

        public List<InfoFlowFriendRecommendEntity> getList_care() {
            return list_care;
        }

        public void setList_care(List<InfoFlowFriendRecommendEntity> list_care) {
            this.list_care = list_care;
        }
    }
}
