package com.pelmevex.app167925.state;

import com.pelmevex.app167925.entity.packet.SendPacketEntity;

/**
 * A red packet of the target was opened in a chat.
 */
public class RedPacketTarget extends com.pelmevex.app167925.event.packet.PacketTarget {
    public RedPacketTarget(SendPacketEntity.RedPacketTargetType targetType, int targetId) {
        super(targetType, targetId);
    }
}
