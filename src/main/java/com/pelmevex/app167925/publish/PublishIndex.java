package com.pelmevex.app167925.publish;

/**
 * Publishing the queued pai at index failed.
 */
public class PublishIndex {
    private int index;

    public PublishIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
