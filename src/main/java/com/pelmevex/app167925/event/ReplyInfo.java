/*
 * A mutable holder of two ints, count and index, plus one InfoFlowPaiEntity.Reply; all are set by
 * setters and returned as stored.
 */
package com.pelmevex.app167925.event;

import com.pelmevex.app167925.entity.infoflowmodule.InfoFlowPaiEntity;

public class ReplyInfo {
    private int count;
    private int index;
    /**
     * Held by reference, so changes made through the returned reply show in this holder.
     */
    private InfoFlowPaiEntity.Reply reply;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public InfoFlowPaiEntity.Reply getReply() {
        return reply;
    }

    public void setReply(InfoFlowPaiEntity.Reply reply) {
        this.reply = reply;
    }
}
