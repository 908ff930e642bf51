package com.pelmevex.app167925.util;

/** Counts a click on an info-flow ad with the server's statistics. */
public class AdClickTracker {
    /** Statistics action of a click, and the place: an ad in the info flow. */
    private static final int ACTION_CLICK = 2;
    private static final int PLACE_INFO_FLOW = 21;
    private static AdClickTracker instance;

    public static synchronized AdClickTracker getInstance() {
        if (instance == null) {
            instance = new AdClickTracker();
        }
        return instance;
    }

    public void trackClick(int adId) {
        if (adId != 0) {
            AdvertisingStats.sendStatistics(adId, ACTION_CLICK, PLACE_INFO_FLOW);
        }
    }

    public void recordClick(int adId) {
        trackClick(adId);
    }
}
