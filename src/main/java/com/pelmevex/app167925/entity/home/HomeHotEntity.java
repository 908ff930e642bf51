/*
 * Holds an int ret and a list of DataEntity items, each a flat record of id, texts, image, direct
 * and need_login with no accessors. Every level is Serializable, so the whole graph can go through
 * Java serialization as long as the list instance is serializable.
 */
package com.pelmevex.app167925.entity.home;

import java.io.Serializable;
import java.util.List;

public class HomeHotEntity implements Serializable {

    public int ret;
    public List<HomeHotEntity.DataEntity> data;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public List<HomeHotEntity.DataEntity> getData() {
        return data;
    }

    public void setData(List<HomeHotEntity.DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        public int id;
        public String title;
        public String desc;
        public String image;
        public String direct;
        public int need_login;
    }
}
