package com.pelmevex.app167925.event.packet;

import com.pelmevex.app167925.entity.packet.SendPacketEntity;

/**
 * A red packet of the target was opened (targetType, target id in quantity).
 */
public class PacketTarget {
    private SendPacketEntity.RedPacketTargetType targetType;
    private int quantity;

    public PacketTarget(SendPacketEntity.RedPacketTargetType targetType, int quantity) {
        this.targetType = targetType;
        this.quantity = quantity;
    }

    public SendPacketEntity.RedPacketTargetType getTargetType() {
        return targetType;
    }

    public int getQuantity() {
        return quantity;
    }
}
