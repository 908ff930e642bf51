package com.pelmevex.app167925.forum.upload;

/**
 * A thread was published from the upload queue at position.
 */
public class PublishForumSuccessEvent {
    private String tid;
    private int position;

    public PublishForumSuccessEvent(String tid, int position) {
        this.tid = tid;
        this.position = position;
    }

    public String getTid() {
        return tid;
    }

    public int getPosition() {
        return position;
    }
}
