/*
 * Bundles the name of a web page's js callback with the list of red packet entries that go with
 * it. getList and getPackets return the same field.
 */
package com.pelmevex.app167925.common.state;

import com.pelmevex.app167925.entity.RedPacketJsEntity;
import java.util.List;

/**
 * Red packets opened from a web page: callbackName is the js callback name.
 */
public class RedPacketListState {
    private String callbackName;
    private List<RedPacketJsEntity> packets;

    public void setCallbackName(String callbackName) {
        this.callbackName = callbackName;
    }

    public String getCallbackName() {
        return callbackName;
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
