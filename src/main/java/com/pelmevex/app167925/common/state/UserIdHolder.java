package com.pelmevex.app167925.common.state;

/**
 * Asks the meet list whose type equals this type to reload.
 */
public class UserIdHolder {
    private int type;

    public UserIdHolder(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
