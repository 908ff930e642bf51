/*
 * Immutable holder of one int source id, set at construction and only read afterwards.
 */
package com.pelmevex.app167925.gift.state;

public class GiftIdHolder {
    private int sourceId;

    public GiftIdHolder(int sourceId) {
        this.sourceId = sourceId;
    }

    public int getSourceId() {
        return sourceId;
    }
}
