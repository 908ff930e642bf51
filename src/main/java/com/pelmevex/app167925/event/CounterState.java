package com.pelmevex.app167925.event;

/**
 * Posted after a log-in: count is the user id, limit whether the new user gift was received.
 */
public class CounterState {
    private int count;
    private int limit;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
