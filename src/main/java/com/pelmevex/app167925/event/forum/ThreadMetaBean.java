package com.pelmevex.app167925.event.forum;

/**
 * A video picked for a post: status is the slot, replyCount and viewCount its width and height.
 */
public class ThreadMetaBean {
    private int status;
    private int replyCount;
    private int viewCount;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
