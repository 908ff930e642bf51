/*
 * Wraps the video details of a feed item in a single field.
 */
package com.pelmevex.app167925.entity.baiduflow;

public class BaiduInfoExtend {
	 /**
     * play_counts : 102343
     * video_size : {"width":"688","height":"352"}
     * duration : 678
     */

    public BaiduInfoVideo video;
}
