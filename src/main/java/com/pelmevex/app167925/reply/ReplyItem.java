/*
 * Holds a reward result. The two constructor strings are fixed, and every other field is set
 * through a setter but read back under a different name: status through getLikeCount and getType,
 * targetType through getCommentCount, rewardType through getReplyCount, amount through getScore,
 * payInfo through getViewCount, rewardContent through getTitle and message through getContent.
 */
package com.pelmevex.app167925.reply;

import com.pelmevex.app167925.entity.pai.PaiDetailsEntity;

/**
 * Result of a reward: authorName is the asking page key, authorAvatar its callback, status 1
 * paid or 2 failed, rewardType 3 cash or 4 gold.
 */
public class ReplyItem {
    private String authorName;
    private String authorAvatar;
    private int status;
    private int targetType;
    private int rewardType;
    private PaiDetailsEntity.DataEntity.RepliesEntity reply;
    private float amount;
    private int payInfo;
    private String rewardContent;
    private String message;

    /**
     * authorName and authorAvatar are the only fields set at construction, and they have no
     * setters.
     */
    public ReplyItem(String authorName, String authorAvatar) {
        this.authorName = authorName;
        this.authorAvatar = authorAvatar;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLikeCount() {
        return status;
    }

    public int getType() {
        return status;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public int getCommentCount() {
        return targetType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getReplyCount() {
        return rewardType;
    }

    public void setReply(PaiDetailsEntity.DataEntity.RepliesEntity reply) {
        this.reply = reply;
    }

    public PaiDetailsEntity.DataEntity.RepliesEntity getReply() {
        return reply;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getScore() {
        return amount;
    }

    public void setPayInfo(int payInfo) {
        this.payInfo = payInfo;
    }

    public int getViewCount() {
        return payInfo;
    }

    public void setRewardContent(String rewardContent) {
        this.rewardContent = rewardContent;
    }

    public String getTitle() {
        return rewardContent;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getContent() {
        return message;
    }
}
