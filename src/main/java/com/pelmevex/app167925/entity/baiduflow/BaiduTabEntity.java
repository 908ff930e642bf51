/*
 * Pairs a tab label with an int source type drawn from the constants below. The constructor sets
 * both fields at once, though both stay public and writable.
 */
package com.pelmevex.app167925.entity.baiduflow;

public class BaiduTabEntity {
    //类型
    public static final int
            TYPE_NEW = 0,
            TYPE_IMAGE = 1,
            TYPE_VIDEO = 2,

            TYPE_INFO_FLOW = 2,
            TYPE_FORUM = 3,
            TYPE_TOPIC = 4,
            TYPE_PAI = 5,
            TYPE_FORUM_HOT = 6,
            TYPE_SPECIAL_TOPIC = 7,
            TYPE_WEB = 8,
            TYPE_ACTIVITY = 9,
            TYPE_CLASSIFY = 10;

    /**
     * 标签名称
     */
    public String tabName;
    /**
     * 标签类型
     */
    public int source_type;


    /**
     * Arguments run type first, then label.
     */
    public BaiduTabEntity(int source_type, String tabName) {
        this.source_type = source_type;
        this.tabName = tabName;
    }

}
