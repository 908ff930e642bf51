/*
 * Serializable holder of a file path with a long video id and an int duration; the fields are
 * public, so code can read or write them directly and skip the getters and setters.
 */
package com.pelmevex.app167925.entity.photo;

import java.io.Serializable;

public class FileEntity implements Serializable {

    public String path;
    public long videoId;
    public int duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
