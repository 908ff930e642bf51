/*
 * Carries the result of a successful pai upload. The id and share fields are fixed by the
 * constructor, while the republish index, video url and cover url are filled in later through
 * setters and stay 0 or null until then.
 */
package com.pelmevex.app167925.publish;

public class UploadPaiSuccessEvent {
    private int id;
    private String shareUrl;
    private String shareImg;
    private String direct;
    /**
     * Reads 0 when it is never set, the int default.
     */
    private int publishAgainIndex;
    private String videoUrl;
    private String coverUrl;

    public UploadPaiSuccessEvent(int id, String shareUrl, String shareImg, String direct) {
        this.id = id;
        this.shareUrl = shareUrl;
        this.shareImg = shareImg;
        this.direct = direct;
    }

    public int getId() {
        return id;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getDirect() {
        return direct;
    }

    public int getPublishAgainIndex() {
        return publishAgainIndex;
    }

    public void setPublishAgainIndex(int publishAgainIndex) {
        this.publishAgainIndex = publishAgainIndex;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
