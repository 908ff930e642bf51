package com.pelmevex.app167925.entity.forum;

import java.io.Serializable;
import java.util.List;

public class ResultForumPlateEntity implements Serializable {

    public int ret;
    public List<ResultForumPlateEntity.DataEntity> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<ResultForumPlateEntity.DataEntity> getData() {
        return data;
    }

    public void setData(List<ResultForumPlateEntity.DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
    }
}
