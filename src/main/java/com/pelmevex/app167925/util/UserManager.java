/*
 * A lazily created singleton whose two login checks both defer to UserSession, so they always
 * agree.
 */
package com.pelmevex.app167925.util;

/** Whether a user is logged in (see UserSession). */
public class UserManager {
    private static UserManager instance;

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    public boolean isLogin() {
        return UserSession.getInstance().isLoggedIn();
    }

    public boolean isLoggedIn() {
        return UserSession.getInstance().isLoggedIn();
    }
}
