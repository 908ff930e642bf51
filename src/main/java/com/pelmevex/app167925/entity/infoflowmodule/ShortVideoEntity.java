/*
 * Represents one short video entry: its id, text content, a direct link, an author as
 * CommonUserEntity, a list of CommonAttachEntity attachments, the like count and like state, a
 * show_ad flag and a video_time string. Each getter and setter touches only its own public field,
 * so keeping like_num and is_liked consistent is left to the caller.
 */
package com.pelmevex.app167925.entity.infoflowmodule;

import com.pelmevex.app167925.entity.common.CommonAttachEntity;
import com.pelmevex.app167925.entity.common.CommonUserEntity;

import java.io.Serializable;
import java.util.List;

public class ShortVideoEntity implements Serializable {

    public String direct;
    public String content;
    public List<CommonAttachEntity> attaches;
    public int show_ad;
    public CommonUserEntity author;
    public int like_num;
    /**
     * is_liked is an int, not a boolean. Setting it does not change like_num, and setting like_num
     * does not change it.
     */
    public int is_liked;
    /**
     * video_time is held as text, so no duration arithmetic is done on it here.
     */
    public String video_time;
    public int id;

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<CommonAttachEntity> getAttaches() {
        return attaches;
    }

    public void setAttaches(List<CommonAttachEntity> attaches) {
        this.attaches = attaches;
    }

    public int getShow_ad() {
        return show_ad;
    }

    public void setShow_ad(int show_ad) {
        this.show_ad = show_ad;
    }

    public CommonUserEntity getAuthor() {
        return author;
    }

    public void setAuthor(CommonUserEntity author) {
        this.author = author;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(int is_liked) {
        this.is_liked = is_liked;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
