/*
 * Carries a user id and a follow state, both fixed at construction and read back only through
 * getters.
 */
package com.pelmevex.app167925.state;

public class FollowEvent {
    private int userId;
    private int followState;

    public FollowEvent(int userId, int followState) {
        this.userId = userId;
        this.followState = followState;
    }

    public int getUserId() {
        return userId;
    }

    public int getFollowState() {
        return followState;
    }
}
