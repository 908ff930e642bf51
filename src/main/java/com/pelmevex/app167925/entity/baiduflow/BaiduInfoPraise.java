/*
 * Holds a like count only, kept as a string.
 */
package com.pelmevex.app167925.entity.baiduflow;

public class BaiduInfoPraise {

    public String like_num;//点赞数量
}
