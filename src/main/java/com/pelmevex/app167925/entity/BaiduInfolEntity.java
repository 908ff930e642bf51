package com.pelmevex.app167925.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A module of news from the news feed service: the channel it comes from and the first news.
 */
public class BaiduInfolEntity implements Serializable {
    public int channel_id;
    public List<NewsItem> items;

    public static class NewsItem implements Serializable {
        public String title;
        public String source;
        public String image;
        public String url;
        public String time_text;
    }
}
