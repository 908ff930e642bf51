package com.pelmevex.app167925.common.state;

import com.pelmevex.app167925.entity.RedPacketJsEntity;
import java.util.List;

/**
 * Red packets opened from a web page: message carries the js callback name.
 */
public class RedPacketListState {
    private String message;
    private List<RedPacketJsEntity> packets;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCallbackName() {
        return message;
    }

    public List<RedPacketJsEntity> getPackets() {
        return packets;
    }

    public void setPackets(List<RedPacketJsEntity> packets) {
        this.packets = packets;
    }

    public List<RedPacketJsEntity> getList() {
        return packets;
    }
}
