package com.pelmevex.app167925.entity.packet;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class PacketDetailEntity extends BaseResultEntity {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private List<UserEntity> users;
        private String bottom;

        public List<UserEntity> getUsers() {
            return users;
        }

        public void setUsers(List<UserEntity> users) {
            this.users = users;
        }

        public String getBottom() {
            return bottom;
        }

        public void setBottom(String bottom) {
            this.bottom = bottom;
        }

        public static class UserEntity {
        }
    }
}
