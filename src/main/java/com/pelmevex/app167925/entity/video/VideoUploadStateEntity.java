/*
 * Serializable snapshot of one video's progress: two int progress counters, a Long id, a path, an
 * int state, and a duration and file size kept as strings. No method checks or clamps anything, so
 * progress values are stored exactly as given.
 */
package com.pelmevex.app167925.entity.video;

import java.io.Serializable;

public class VideoUploadStateEntity implements Serializable {

    public int compressProgress;
    public int uploadProgress;
    /**
     * Unlike the primitive fields, this is a boxed Long, so it is null until set and must be
     * checked before unboxing.
     */
    public Long id;
    public String path;
    public int state;
    /**
     * Duration and file size are stored as text, so any arithmetic on them needs a parse first.
     */
    public String duration;
    public String fileSize;

    public int getCompressProgress() {
        return compressProgress;
    }

    public void setCompressProgress(int compressProgress) {
        this.compressProgress = compressProgress;
    }

    public int getUploadProgress() {
        return uploadProgress;
    }

    public void setUploadProgress(int uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
