package com.pelmevex.app167925.util;

import android.content.Context;

/**
 * Reports what the user looked at and tapped to the server's statistics (see AdvertisingStats):
 * the id of the item or ad, the action (1 seen, 2 tapped) and the place it was in.
 */
public class StatisticsUtils {
    public static final int ACTION_EXPOSURE = 1;
    public static final int ACTION_CLICK = 2;

    private static int place(String place) {
        try {
            return Integer.parseInt(place.replace("_", ""));
        } catch (Exception e) {
            return 0;
        }
    }

    private static int id(String id) {
        try {
            return Integer.parseInt(id);
        } catch (Exception e) {
            return 0;
        }
    }

    /** A tap on the item at position of a module of the given type. */
    public static void addStatistics(int moduleType, int moduleId, int position, int itemId) {
        AdvertisingStats.sendStatistics(itemId, ACTION_CLICK, moduleType);
    }

    public static void report(int moduleType, int moduleId, int position, int itemId) {
        addStatistics(moduleType, moduleId, position, itemId);
    }

    public static void recordItemClick(int modulePosition, int itemId, int subPosition, int infoId) {
        AdvertisingStats.sendStatistics(itemId, ACTION_CLICK, modulePosition);
    }

    public static void recordItemClick(int itemId, String place, String title) {
        AdvertisingStats.sendStatistics(itemId, ACTION_CLICK, place(place));
    }

    public static void recordClick(Context context, int type, String place, String itemId) {
        AdvertisingStats.sendStatistics(id(itemId), ACTION_CLICK, place(place));
    }

    public static void reportAdClick(Context context, int type, String place, String adId) {
        recordClick(context, type, place, adId);
    }

    public static void reportAdClickEvent(int adId, String place, String title) {
        recordItemClick(adId, place, title);
    }

    public static void reportAdExposure(int adId, String place, String title) {
        AdvertisingStats.sendStatistics(adId, ACTION_EXPOSURE, place(place));
    }
}
