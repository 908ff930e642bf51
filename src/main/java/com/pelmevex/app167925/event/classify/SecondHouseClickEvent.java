package com.pelmevex.app167925.event.classify;

/**
 * The second hand house info with this id was opened.
 */
public class SecondHouseClickEvent {
    private int infoId;

    public SecondHouseClickEvent(int infoId) {
        this.infoId = infoId;
    }

    public int getInfoId() {
        return infoId;
    }
}
