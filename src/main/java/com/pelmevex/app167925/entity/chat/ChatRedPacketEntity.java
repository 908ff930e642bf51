/*
 * Holder of one red packet's ids, sender details, message, status, failure text and target. It
 * implements Serializable, so it can be written with Java serialization.
 */
package com.pelmevex.app167925.entity.chat;

import com.pelmevex.app167925.entity.packet.SendPacketEntity;

import java.io.Serializable;

/**
 * A red packet of a chat message or post, as the red packet dialog shows it.
 */
public class ChatRedPacketEntity implements Serializable {

    /**
     * pid is an int while eid and emMessageId are Strings, so these ids are not interchangeable.
     */
    private int pid;
    private String eid;
    private String emMessageId;
    private int uid;
    private String userName;
    private String userAvatar;
    private String msg;
    /**
     * status is an int and reads 0 until set. This class defines no constants for its values.
     */
    private int status;
    /**
     * failureMsg is separate from msg, and each reads null until its own setter runs.
     */
    private String failureMsg;
    /**
     * Java serialization writes every non-transient field, so a non-null targetType must itself be
     * serializable or writing this object throws NotSerializableException.
     */
    private SendPacketEntity.RedPacketTargetType targetType;
    /**
     * targetId is an int and reads 0 until set, so an unset target cannot be told apart from id 0.
     */
    private int targetId;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getEmMessageId() {
        return emMessageId;
    }

    public void setEmMessageId(String emMessageId) {
        this.emMessageId = emMessageId;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFailureMsg() {
        return failureMsg;
    }

    public void setFailureMsg(String failureMsg) {
        this.failureMsg = failureMsg;
    }

    public SendPacketEntity.RedPacketTargetType getTargetType() {
        return targetType;
    }

    public void setTargetType(SendPacketEntity.RedPacketTargetType targetType) {
        this.targetType = targetType;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }
}
