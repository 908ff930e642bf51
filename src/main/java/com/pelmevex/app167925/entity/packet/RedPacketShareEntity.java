package com.pelmevex.app167925.entity.packet;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class RedPacketShareEntity extends BaseResultEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
        }
    }
}
