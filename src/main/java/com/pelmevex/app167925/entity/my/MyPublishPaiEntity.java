/*
 * Holds one pai's text, time, media and tags for display; every reference field is null until set,
 * so a pai without video or pictures leaves those null.
 */
package com.pelmevex.app167925.entity.my;

import java.util.List;

/**
 * A pai of the user, as the list of the user's pai shows it.
 */
public class MyPublishPaiEntity {

    private int id;
    private String content;
    private String dateline;
    /**
     * One String kept beside the images list; the class derives neither from the other.
     */
    private String imgstr;
    private List<PaiImageEntity> images;
    /**
     * Plain strings, unlike the TagsData items that EditInfoEntity and MakeFriendsData carry.
     */
    private List<String> tags;
    private VideoEntity video;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDateline() {
        return dateline;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getImgstr() {
        return imgstr;
    }

    public void setImgstr(String imgstr) {
        this.imgstr = imgstr;
    }

    public List<PaiImageEntity> getImages() {
        return images;
    }

    public void setImages(List<PaiImageEntity> images) {
        this.images = images;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public VideoEntity getVideo() {
        return video;
    }

    public void setVideo(VideoEntity video) {
        this.video = video;
    }

    /**
     * Holds only url and width; no height is stored, so layout that needs an aspect ratio cannot
     * get it from here.
     */
    public static class VideoEntity {

        private String url;
        private int width;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
