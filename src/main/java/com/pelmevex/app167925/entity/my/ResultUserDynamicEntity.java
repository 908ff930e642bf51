package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class ResultUserDynamicEntity extends BaseResultEntity {

    private List<UserDynamicEntity> data;

    public List<UserDynamicEntity> getData() {
        return data;
    }

    public void setData(List<UserDynamicEntity> data) {
        this.data = data;
    }

    public static class UserDynamicEntity {

        private List<ImgsEntity> imgs;

        public List<ImgsEntity> getImgs() {
            return imgs;
        }

        public void setImgs(List<ImgsEntity> imgs) {
            this.imgs = imgs;
        }

        public static class ImgsEntity {
        }
    }
}
