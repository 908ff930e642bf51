/*
 * Logs seeded users in and out for the chat tests along the same path the app takes. logIn first
 * logs out, then calls the account API and waits for its asynchronous answer, stores it through
 * LoginManager, and finally logs into the chat SDK with the session's uid and easemob value. Any
 * failure throws AssertionError so the calling test fails.
 */
package com.pelmevex.app167925.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.UsersEntity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.util.LoginManager;
import com.pelmevex.app167925.util.UserSession;

import org.robolectric.RuntimeEnvironment;

/** Logs a seeded user in (and out) as the log-in screen and the main screen's chat sign-in do. */
final class ChatSession {
    /**
     * Only static helpers; no instances.
     */
    private ChatSession() {
    }

    static void logIn(String username, final String password) throws Exception {
        logOut();
        // A one-element array lets the anonymous callback hand back its answer.
        final UsersEntity[] answer = new UsersEntity[1];
        new AccountApi<UsersEntity>().login(username, password, new ApiCallback<UsersEntity>() {
            @Override
            public void onSuccess(UsersEntity response) {
                answer[0] = response;
            }
        });
        // Fails when no answer arrives before settle gives up, or when the server's ret code is
        // not 0.
        if (!AppStart.settle(() -> answer[0] != null) || answer[0].getRet() != 0) {
            throw new AssertionError("log-in of " + username + " failed");
        }
        LoginManager.savePasswordLogin(answer[0].getData(), password);
        LoginManager.onLoginSuccess(RuntimeEnvironment.getApplication(), answer[0]);
        // The chat SDK log-in uses the uid as a string and the session's easemob value; an error
        // callback throws to fail the test.
        EMClient.getInstance().login("" + UserSession.getInstance().getUid(), UserSession.getInstance().getEasemob(), new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError(error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    static void logOut() {
        // Clears the app's user data and then logs the chat SDK out.
        UserSession.getInstance().clearUserData();
        EMClient.getInstance().logout(true);
    }
}
