/*
 * Describes one outgoing red packet: the target kind, the target's id, an eid, the receiver's name
 * and head image name, and the message. It is Serializable, so a whole instance, enum field
 * included, can be passed as one object. The enum maps each target kind to the number that
 * getIndex returns.
 */
package com.pelmevex.app167925.entity.packet;

import java.io.Serializable;

/**
 * A red packet being sent, and what it is sent to.
 */
public class SendPacketEntity implements Serializable {

    /**
     * targetType is null until set, so a caller reading getIndex from it must set it first.
     */
    private RedPacketTargetType targetType;
    private int targetId;
    private String eid;
    private String toUserName;
    private String toHeadImageName;
    private String packetMsg;

    public RedPacketTargetType getTargetType() {
        return targetType;
    }

    public void setTargetType(RedPacketTargetType targetType) {
        this.targetType = targetType;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getToHeadImageName() {
        return toHeadImageName;
    }

    public void setToHeadImageName(String toHeadImageName) {
        this.toHeadImageName = toHeadImageName;
    }

    public String getPacketMsg() {
        return packetMsg;
    }

    public void setPacketMsg(String packetMsg) {
        this.packetMsg = packetMsg;
    }

    /**
     * Where a red packet is sent; index is the number the server knows it by.
     */
    public enum RedPacketTargetType {

        /**
         * Indexes run from 1 to 4 in declaration order and none is 0, so an int left at its
         * default never equals a valid index.
         */
        RED_PACKET_TARGET_TYPE_POST(1),
        RED_PACKET_TARGET_TYPE_PAI(2),
        RED_PACKET_TARGET_TYPE_CHAT(3),
        RED_PACKET_TARGET_TYPE_GROUP(4);

        /**
         * Java serialization writes enum constants by name, so renaming a constant affects stored
         * instances while changing its index does not.
         */
        private final int index;

        RedPacketTargetType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
