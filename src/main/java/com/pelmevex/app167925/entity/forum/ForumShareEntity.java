/*
 * Serializable carrier for a share request: thread and forum ids, title, link, content, image URL,
 * several int flags, and an optional in-memory Bitmap. It can be built empty and filled through
 * setters, or built through the twelve-argument constructor, which sets every field except bitmap,
 * isCollect and authorId. The bitmap field is transient, so it is left out when the object is
 * serialized and comes back null afterwards. Any code that passes this object through
 * serialization must supply the bitmap again.
 */
package com.pelmevex.app167925.entity.forum;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ForumShareEntity implements Serializable {

    /**
     * Bitmap does not implement Serializable, so without transient, serializing an object holding
     * a non-null bitmap would throw NotSerializableException.
     */
    public transient Bitmap bitmap;
    public int isCollect;
    public int authorId;
    public String direct;
    public int shareType;
    public int redPacketStatus;
    public int pid;
    public int from;
    public String imageUrl;
    public String content;
    public String link;
    public String title;
    /**
     * tid is a String while fid and pid are ints, so code that needs tid as a number must parse
     * it, for example Integer.parseInt("305") giving 305.
     */
    public String tid;
    public int canDelete;
    public int fid;

    /**
     * Leaves every int at 0 and every reference null, so each needed value must be set one by one.
     */
    public ForumShareEntity() {
    }

    /**
     * Parameter order matters because several neighbouring parameters share a type: swapping
     * canDelete and fid, or from and canDelete, still compiles but stores each value in the
     * other's field. isCollect and authorId keep their 0 default and must be set afterwards if
     * needed.
     */
    public ForumShareEntity(String tid, String title, String link, String content, String imageUrl, int from, int canDelete, int fid, int pid, int redPacketStatus, int shareType, String direct) {
        this.tid = tid;
        this.title = title;
        this.link = link;
        this.content = content;
        this.imageUrl = imageUrl;
        this.from = from;
        this.canDelete = canDelete;
        this.fid = fid;
        this.pid = pid;
        this.redPacketStatus = redPacketStatus;
        this.shareType = shareType;
        this.direct = direct;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getRedPacketStatus() {
        return redPacketStatus;
    }

    public void setRedPacketStatus(int redPacketStatus) {
        this.redPacketStatus = redPacketStatus;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(int canDelete) {
        this.canDelete = canDelete;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }
}
