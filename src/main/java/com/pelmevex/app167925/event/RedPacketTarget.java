package com.pelmevex.app167925.event;

import com.pelmevex.app167925.entity.packet.SendPacketEntity;

/**
 * A red packet was sent to the target (targetType, target id in count).
 */
public class RedPacketTarget {
    private SendPacketEntity.RedPacketTargetType targetType;
    private int count;

    public RedPacketTarget(SendPacketEntity.RedPacketTargetType targetType, int count) {
        this.targetType = targetType;
        this.count = count;
    }

    public SendPacketEntity.RedPacketTargetType getTargetType() {
        return targetType;
    }

    public int getCount() {
        return count;
    }
}
