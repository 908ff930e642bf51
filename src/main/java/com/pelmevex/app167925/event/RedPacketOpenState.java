/*
 * A mutable holder of a type code, a list position and the content part of an OpenRedPacketEntity,
 * set and read without checks.
 */
package com.pelmevex.app167925.event;

import com.pelmevex.app167925.entity.my.OpenRedPacketEntity;

public class RedPacketOpenState {
    /**
     * Both ints default to 0, so an unset type reads the same as type 0.
     */
    private int type;
    private int position;
    private OpenRedPacketEntity.RedPacketContentEntity content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public OpenRedPacketEntity.RedPacketContentEntity getContent() {
        return content;
    }

    public void setContent(OpenRedPacketEntity.RedPacketContentEntity content) {
        this.content = content;
    }
}
