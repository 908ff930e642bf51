/*
 * Holds a reply count only, kept as a string.
 */
package com.pelmevex.app167925.entity.baiduflow;

public class BaiduInfoReplay {

    public String reply_num;//回复的数量

}
