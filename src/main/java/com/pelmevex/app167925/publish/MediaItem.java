/*
 * A plain holder of one upload's fields, with three alias getters: getFromType returns title,
 * getPath returns url and isSuccess returns enabled, so each pair always reads the same value.
 */
package com.pelmevex.app167925.publish;

/**
 * An uploaded avatar: title is the asking screen (fromType), url the uploaded key.
 */
public class MediaItem {
    private int duration;
    private int position;
    private String title;
    private String url;
    private boolean enabled;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFromType() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return url;
    }

    /**
     * Same value as isSuccess; both read false until setEnabled is called.
     */
    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSuccess() {
        return enabled;
    }
}
