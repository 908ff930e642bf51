package com.pelmevex.app167925.entity.packet;

import java.io.Serializable;

/**
 * A red packet being sent, and what it is sent to.
 */
public class SendPacketEntity implements Serializable {

    private int targetType;
    private int targetId;
    private String eid;
    private String toUserName;
    private String toHeadImageName;
    private String packetMsg;

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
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

    public static class RedPacketTargetType {

        public static final int RED_PACKET_TARGET_TYPE_CHAT = 1;
        public static final int RED_PACKET_TARGET_TYPE_GROUP = 2;
        public static final int RED_PACKET_TARGET_TYPE_POST = 3;
        public static final int RED_PACKET_TARGET_TYPE_PAI = 4;
    }
}
