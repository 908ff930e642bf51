package com.pelmevex.app167925.common.state;

/**
 * Asks the meet list whose type equals userId to reload.
 */
public class UserIdHolder {
    private int userId;

    public UserIdHolder(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
