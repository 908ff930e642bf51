package com.pelmevex.app167925.entity.chat;

import com.pelmevex.app167925.entity.BaseResultEntity;

import java.util.List;

public class ChatMessageEntity extends BaseResultEntity {

    private List<ChatMessageData> data;

    public List<ChatMessageData> getData() {
        return data;
    }

    public void setData(List<ChatMessageData> data) {
        this.data = data;
    }

    public static class ChatMessageData {

        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
