package com.pelmevex.app167925.publish;

/**
 * Publishing the queued thread at position failed.
 */
public class PublishCounter {
    private int position;

    public PublishCounter(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
