package com.pelmevex.app167925.state;

/**
 * A greeting picked in the greet list: question is its type, replyId its id, tag the asking screen.
 */
public class PaiGreetEvent {
    private int question;
    private int replyId;
    private String tag;

    public PaiGreetEvent(int question, int replyId, String tag) {
        this.question = question;
        this.replyId = replyId;
        this.tag = tag;
    }

    public int getQuestion() {
        return question;
    }

    public int getReplyId() {
        return replyId;
    }

    public String getTag() {
        return tag;
    }
}
