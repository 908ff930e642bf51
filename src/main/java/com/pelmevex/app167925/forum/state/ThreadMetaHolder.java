package com.pelmevex.app167925.forum.state;

/**
 * The edited video: filePath is its file, videoId its video id.
 */
public class ThreadMetaHolder extends com.pelmevex.app167925.event.forum.ThreadMetaBean {
    private String filePath;
    private long videoId;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }
}
