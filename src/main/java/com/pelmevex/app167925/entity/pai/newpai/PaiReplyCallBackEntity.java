/*
 * Pairs an int id with one reply result; reply is null until set.
 */
package com.pelmevex.app167925.entity.pai.newpai;

public class PaiReplyCallBackEntity {
    public int id;
    /**
     * Holds the wrapper, not the bare PaiReplyEntity, so type and line travel with it.
     */
    public PaiReplyResultEntity reply;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public PaiReplyResultEntity getReply() {
        return reply;
    }

    public void setReply(PaiReplyResultEntity reply) {
        this.reply = reply;
    }
}
