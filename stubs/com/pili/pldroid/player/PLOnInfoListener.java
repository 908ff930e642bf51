// Stand-in for the Pili player's com.pili.pldroid.player.PLOnInfoListener (PLDroidPlayer ships outside any registry).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    /** what: the first video frame is shown */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    void onInfo(int what, int extra);
}
