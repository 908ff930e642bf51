package com.pelmevex.app167925.entity.my;

import com.pelmevex.app167925.entity.chat.ChatRecentlyEntity;

import java.io.Serializable;
import java.util.List;

/**
 * The conversations picked on the share screens, handed back in the result Intent.
 */
public class ChatRecentlysEntity implements Serializable {

    private List<ChatRecentlyEntity> list;

    public ChatRecentlysEntity() {
    }

    public ChatRecentlysEntity(List<ChatRecentlyEntity> list) {
        this.list = list;
    }

    public List<ChatRecentlyEntity> getList() {
        return list;
    }

    public void setList(List<ChatRecentlyEntity> list) {
        this.list = list;
    }
}
