/*
 * Immutable bundle of ten share values set in one constructor call and read back through getters.
 * Nothing is derived or checked, so each getter returns exactly what was passed, including null.
 */
package com.pelmevex.app167925.event.web;

import com.pelmevex.app167925.entity.WxParams;

/**
 * Share info set by the web page.
 */
public class WxShareParams {
    private String pageKey;
    private String content;
    private String qrCodeUrl;
    private String linkUrl;
    private String shareUrl;
    /**
     * Read through getEnabled rather than isEnabled.
     */
    private boolean enabled;
    private String text;
    private String extra;
    private int type;
    /**
     * Kept as the same object that was passed in, so later changes to it are visible through
     * getWxParams.
     */
    private WxParams wxParams;

    /**
     * Argument order matters: content through shareUrl are four strings in a row and text, extra
     * are two more, so swapped arguments still compile.
     */
    public WxShareParams(String pageKey, String content, String qrCodeUrl, String linkUrl, String shareUrl, boolean enabled, String text, String extra, int type, WxParams wxParams) {
        this.pageKey = pageKey;
        this.content = content;
        this.qrCodeUrl = qrCodeUrl;
        this.linkUrl = linkUrl;
        this.shareUrl = shareUrl;
        this.enabled = enabled;
        this.text = text;
        this.extra = extra;
        this.type = type;
        this.wxParams = wxParams;
    }

    public String getPageKey() {
        return pageKey;
    }

    public String getContent() {
        return content;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }

    public String getExtra() {
        return extra;
    }

    public int getType() {
        return type;
    }

    public WxParams getWxParams() {
        return wxParams;
    }
}
