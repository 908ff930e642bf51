package com.pelmevex.app167925.event;

/**
 * Weather shown on the home title bar: icon url in title, city name in url.
 */
public class ShareConfig {
    private boolean enabled;
    private String title;
    private String url;

    public ShareConfig(boolean enabled, String title, String url) {
        this.enabled = enabled;
        this.title = title;
        this.url = url;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
