/*
 * Video metadata with play count, duration and frame size all held as strings.
 */
package com.pelmevex.app167925.entity.baiduflow;

public class BaiduInfoVideo {
	 public String play_counts;
	    public String duration;

	    /**
	     * width : 688
	     * height : 352
	     */

	    public String video_size;

}
