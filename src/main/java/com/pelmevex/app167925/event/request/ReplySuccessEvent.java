/*
 * Immutable pair of reply content and an int type; PublishResultEvent extends it with a title and
 * postId.
 */
package com.pelmevex.app167925.event.request;

public class ReplySuccessEvent {
    private String content;
    private int type;

    public ReplySuccessEvent(String content, int type) {
        this.content = content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
