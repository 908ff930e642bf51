/*
 * Holds one feed entry's interaction data, with every value including counts and the liked flag
 * kept as a string.
 */
package com.pelmevex.app167925.entity.baiduflow;

public class BaiduInfoDetail {
    public String feed_id; // 文章id
    public String reply_num; // 回复数（文章、图集、视频都会有）
    public String like_num; // 点赞数（文章、图集、视频都会有）
    public String is_like; // 是否已点赞（文章、图集、视频都会有）
    public String reply_url; //跳转评论的url（文章、图集、视频都会有）
}
