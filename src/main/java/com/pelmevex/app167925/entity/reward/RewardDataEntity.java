/*
 * Serializable record of one reward target: the receiving user's id, name and picture URL, some
 * text fields, four target fields, two on/off switches and two float arrays of step values. Every
 * member is a plain getter or setter with no checks. Unset ints stay 0, unset booleans stay false,
 * and unset strings and arrays stay null.
 */
package com.pelmevex.app167925.entity.reward;

import java.io.Serializable;

/**
 * What a reward is given to and the amounts that can be chosen.
 */
public class RewardDataEntity implements Serializable {

    private int toUid;
    private String userName;
    private String faceUrl;
    private String desc;
    private String defaultReply;
    /**
     * targetType and targetSource are raw ints with no named constants here, so the meaning of
     * each value is decided by the code that reads them.
     */
    private int targetType;
    private int targetTid;
    private String targetLink;
    private int targetSource;
    /**
     * The two switches are independent: both may be true or both false. Nothing here ties a switch
     * to whether its step array is present.
     */
    private boolean openCash;
    private boolean openGold;
    /**
     * getCashStep and getGoldStep return the stored array itself, not a copy, so writing an
     * element through the returned array changes this entity.
     */
    private float[] cashStep;
    private float[] goldStep;

    public int getToUid() {
        return toUid;
    }

    public void setToUid(int toUid) {
        this.toUid = toUid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDefaultReply() {
        return defaultReply;
    }

    public void setDefaultReply(String defaultReply) {
        this.defaultReply = defaultReply;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getTargetTid() {
        return targetTid;
    }

    public void setTargetTid(int targetTid) {
        this.targetTid = targetTid;
    }

    public String getTargetLink() {
        return targetLink;
    }

    public void setTargetLink(String targetLink) {
        this.targetLink = targetLink;
    }

    public int getTargetSource() {
        return targetSource;
    }

    public void setTargetSource(int targetSource) {
        this.targetSource = targetSource;
    }

    public boolean isOpenCash() {
        return openCash;
    }

    public void setOpenCash(boolean openCash) {
        this.openCash = openCash;
    }

    public boolean isOpenGold() {
        return openGold;
    }

    public void setOpenGold(boolean openGold) {
        this.openGold = openGold;
    }

    public float[] getCashStep() {
        return cashStep;
    }

    public void setCashStep(float[] cashStep) {
        this.cashStep = cashStep;
    }

    public float[] getGoldStep() {
        return goldStep;
    }

    public void setGoldStep(float[] goldStep) {
        this.goldStep = goldStep;
    }
}
