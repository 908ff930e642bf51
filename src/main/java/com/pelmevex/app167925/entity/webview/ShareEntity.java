/*
 * Carries the data for one share action: ids, texts, image and link addresses, the share type, a
 * target text and optional WeChat parameters. The fields are public and also reachable through
 * getters and setters, so either path changes the same value. Implementing Serializable lets a
 * whole instance be written with Java serialization, which works only if a non-null wxParams is
 * serializable too.
 */
package com.pelmevex.app167925.entity.webview;

import com.pelmevex.app167925.entity.WxParams;

import java.io.Serializable;

public class ShareEntity implements Serializable {

    /**
     * Public fields default to 0 or null, so anything a constructor does not set, such as
     * webviewUrl and wxParams, stays at that default.
     */
    public int from;
    public int pid;
    public int redPacketStatus;
    public String tid;
    public String imageUrl;
    public String title;
    public String content;
    public int shareType;
    public String direct;
    public String link;
    public String webviewUrl;
    public WxParams wxParams;

    public ShareEntity() {
    }

    /**
     * Takes tid, title, link, content and imageUrl in that order; with five Strings in a row, a
     * swapped argument still compiles. pid and redPacketStatus stay 0: new
     * ShareEntity("7","T","L","C","I",1,2,"d") gives from 1, shareType 2 and pid 0.
     */
    public ShareEntity(String tid, String title, String link, String content, String imageUrl, int from, int shareType, String direct) {
        this.tid = tid;
        this.title = title;
        this.link = link;
        this.content = content;
        this.imageUrl = imageUrl;
        this.from = from;
        this.shareType = shareType;
        this.direct = direct;
    }

    /**
     * Works like the shorter constructor, but puts pid and redPacketStatus between from and
     * shareType, so four ints sit next to each other and are easy to misorder.
     */
    public ShareEntity(String tid, String title, String link, String content, String imageUrl, int from, int pid, int redPacketStatus, int shareType, String direct) {
        this.tid = tid;
        this.title = title;
        this.link = link;
        this.content = content;
        this.imageUrl = imageUrl;
        this.from = from;
        this.pid = pid;
        this.redPacketStatus = redPacketStatus;
        this.shareType = shareType;
        this.direct = direct;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getRedPacketStatus() {
        return redPacketStatus;
    }

    public void setRedPacketStatus(int redPacketStatus) {
        this.redPacketStatus = redPacketStatus;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getDirect() {
        return direct;
    }

    public void setDirect(String direct) {
        this.direct = direct;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getWebviewUrl() {
        return webviewUrl;
    }

    public void setWebviewUrl(String webviewUrl) {
        this.webviewUrl = webviewUrl;
    }

    public WxParams getWxParams() {
        return wxParams;
    }

    public void setWxParams(WxParams wxParams) {
        this.wxParams = wxParams;
    }
}
