package com.pelmevex.app167925.entity.chat;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class ChatFriendEntity extends BaseResultEntity {

    private List<ChatFriendData> data;

    public List<ChatFriendData> getData() {
        return data;
    }

    public void setData(List<ChatFriendData> data) {
        this.data = data;
    }

    public static class ChatFriendData {

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
