package com.pelmevex.app167925.request;

/**
 * The web page asks to reply to a floor: title is the post id, url the user id, content the
 * user name, type the hint.
 */
public class ShareRequest {
    private String pageKey;
    private String title;
    private String url;
    private String content;
    private String type;

    public ShareRequest(String pageKey, String title, String url, String content, String type) {
        this.pageKey = pageKey;
        this.title = title;
        this.url = url;
        this.content = content;
        this.type = type;
    }

    public String getPageKey() {
        return pageKey;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }
}
