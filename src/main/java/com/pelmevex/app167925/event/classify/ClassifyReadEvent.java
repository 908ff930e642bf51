package com.pelmevex.app167925.event.classify;

/**
 * The classified info with this id was opened.
 */
public class ClassifyReadEvent {
    private int infoId;

    public ClassifyReadEvent(int infoId) {
        this.infoId = infoId;
    }

    public int getInfoId() {
        return infoId;
    }
}
