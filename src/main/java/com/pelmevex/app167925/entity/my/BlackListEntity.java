/*
 * Extends BaseResultEntity with data, a list of BadMan entries, each giving a user_id, nickname,
 * avatar and a remove flag.
 */
package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class BlackListEntity extends BaseResultEntity {

    private List<BadMan> data;

    public List<BadMan> getData() {
        return data;
    }

    public void setData(List<BadMan> data) {
        this.data = data;
    }

    public static class BadMan {

        private int user_id;
        private String nickname;
        private String avatar;
        /**
         * remove is a boolean that starts false and changes through setRemove. Setting it does not
         * change the list, so entries flagged this way stay in data.
         */
        private boolean remove;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public boolean isRemove() {
            return remove;
        }

        public void setRemove(boolean remove) {
            this.remove = remove;
        }
    }
}
