package com.pelmevex.app167925.event.reply;

/**
 * A reply was published: content is the reply as json, type whether it has an affair.
 */
public class PublishResultEvent extends com.pelmevex.app167925.event.request.ReplySuccessEvent {
    private String title;
    private String postId;

    public String getTitle() {
        return title;
    }

    public String getPostId() {
        return postId;
    }

    public PublishResultEvent(String title, String content, int type, String postId) {
        super(content, type);
        this.title = title;
        this.postId = postId;
    }
}
