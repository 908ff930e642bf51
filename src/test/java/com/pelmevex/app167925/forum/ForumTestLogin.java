package com.pelmevex.app167925.forum;

import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.UsersEntity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.LoginManager;
import com.pelmevex.app167925.util.UserSession;

import org.robolectric.RuntimeEnvironment;

/** Logs in as the app's log-in screen does, and fetches the base settings as the app then does. */
final class ForumTestLogin {
    private ForumTestLogin() {
    }

    static void login(String username, String password) throws Exception {
        UserSession.getInstance().clearUserData();
        new AccountApi<UsersEntity>().login(username, password, new ApiCallback<UsersEntity>() {
            @Override
            public void onSuccess(UsersEntity entity) {
                if (entity.getRet() == 0) {
                    LoginManager.onLoginSuccess(RuntimeEnvironment.getApplication(), entity);
                }
            }
        });
        if (!AppStart.settle(() -> UserSession.getInstance().isLoggedIn())) {
            throw new AssertionError("log-in as " + username + " failed");
        }
        baseSettings();
    }

    /** Fetches the base settings, as the app does at start and after a log-in (which drops them). */
    static void baseSettings() throws Exception {
        BaseSettingManager.getInstance().requestBaseSetting();
        if (!AppStart.settle(() -> BaseSettingManager.getInstance().loadBaseSetting() != null)) {
            throw new AssertionError("no base settings");
        }
    }
}
