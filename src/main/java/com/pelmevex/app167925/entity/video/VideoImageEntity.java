/*
 * Serializable holder of an image path and an async flag. The no-argument constructor leaves the
 * path null, the one-argument constructor sets it, and async starts false with either one.
 */
package com.pelmevex.app167925.entity.video;

import java.io.Serializable;

public class VideoImageEntity implements Serializable {

    public String imagePath;
    public boolean async;

    public VideoImageEntity() {
    }

    public VideoImageEntity(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public boolean isAsync() {
        return async;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }
}
