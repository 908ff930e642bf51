package com.pelmevex.app167925.forum.state;

/**
 * The edited video: author is its file, timestamp its video id.
 */
public class ThreadMetaHolder extends com.pelmevex.app167925.event.forum.ThreadMetaBean {
    private String author;
    private long timestamp;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
