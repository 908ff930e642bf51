/*
 * Robolectric tests that log in with a user name and password against a test server, log out from
 * the settings screen, and check that empty fields are refused on the screen. Every activity is
 * built through build, which records its controller in the static OPENED list so that tearDown can
 * call closeAll. RegisterTest, SmsLoginTest and ThirdLoginTest reuse build and closeAll, and
 * RegisterTest also uses loadBaseSetting. Each test starts with the clock moved forward and the
 * session cleared. Each test ends by draining the main looper, closing the screens, clearing the
 * session and then stopping the server.
 */
package com.pelmevex.app167925.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import appserver.AppServer;

import com.alibaba.fastjson.JSON;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.api.FeedApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.home.BaseSettingDataEntity;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.SettingActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.ConfirmDialog;

import java.time.Duration;
import org.robolectric.shadows.ShadowSystemClock;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.android.controller.ActivityController;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Log-in with user name and password on LoginActivity, and log-out from the settings screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PasswordLoginTest {
    /**
     * The server for the current test. It is started in setUp and stopped last in tearDown, after
     * the screens have been closed.
     */
    private AppServer server;

    /** Activities the test opened: destroyed after each test, as the app's static activity list expects. */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * The controller is recorded before setup, so a screen whose setup throws is still closed
     * later. setup takes the activity through create, start and resume, and the resumed instance
     * is returned.
     */
    static <T extends Activity> T build(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        OPENED.add(controller);
        return controller.setup().get();
    }

    /**
     * Same as the two-argument build with a null intent, which leaves Robolectric to supply the
     * default intent for the class.
     */
    static <T extends Activity> T build(Class<T> cls) {
        return build(cls, null);
    }

    /**
     * Pauses, stops and destroys the recorded controllers in the order their screens were opened.
     * A RuntimeException from one screen does not stop the others from being closed.
     */
    static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that its own code already closed
            }
        }
        // OPENED is static, so it must be emptied here or controllers from this test would be
        // closed again by later tests.
        OPENED.clear();
    }

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // the click debouncers keep the time of the last click across test classes
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // Starting logged out means that a later isLoggedIn of true can only come from this test's
        // own actions.
        UserSession.getInstance().clearUserData();
    }

    @After
    public void tearDown() {
        // Runs the work still queued on the main looper while the screens still exist, before
        // closeAll destroys them.
        shadowOf(Looper.getMainLooper()).idle();
        closeAll();
        // the session is static: the next test classes start logged out
        UserSession.getInstance().clearUserData();
        server.stop();
    }

    /** Opens the log-in screen, fills in the form and presses the log-in button. */
    static Activity logIn(String name, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("fill_account", false);
        Activity login = build(LoginActivity.class, intent);
        ((EditText) login.findViewById(R.id.username)).setText(name);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        // Lets any work posted by the two text changes run before the click, so the button sees
        // both fields filled.
        shadowOf(Looper.getMainLooper()).idle();
        login.findViewById(R.id.btn_login).performClick();
        // Returns without waiting for the server's reply; callers wait for the outcome with
        // AppStart.settle.
        return login;
    }

    /** Fetches the server's base setting as the app does at its start (MainTabActivity). */
    static void loadBaseSetting() throws Exception {
        // Makes the same FeedApi request the app makes. In onSuccess it takes the body's data
        // object, maps it to BaseSettingDataEntity and stores it in BaseSettingManager. Only
        // onSuccess is overridden here.
        new FeedApi<String>().fetchBaseSetting(new ApiCallback<String>() {
            @Override
            public void onSuccess(String body) {
                BaseSettingManager.getInstance().setBaseSetting(
                        JSON.parseObject(body).getJSONObject("data").toJavaObject(BaseSettingDataEntity.class));
            }
        });
        // The reply arrives later, so this waits until loadBaseSetting returns non-null. If it
        // never does, the calling test fails here.
        assertTrue(AppStart.settle(() -> BaseSettingManager.getInstance().loadBaseSetting() != null));
    }

    @Test
    public void logInShowsUserLoggedInAndLogOutEndsIt() throws Exception {
        // The assertions below expect alice / alice123 to log in as uid 1.
        Activity login = logIn("alice", "alice123");
        assertTrue(AppStart.settle(() -> UserSession.getInstance().isLoggedIn()));
        assertEquals(1, UserSession.getInstance().getUid());
        assertTrue("the log-in screen closes", AppStart.settle(login::isFinishing));

        // The settings screen is opened directly while the session is logged in. The visible-text
        // check requires that screen's label for a logged-in user.
        Activity settings = build(SettingActivity.class);
        assertTrue(ScreenTools.visibleTexts(settings.getWindow().getDecorView()).contains("\u9000\u51fa\u5f53\u524d\u5e10\u53f7"));
        settings.findViewById(R.id.rl_setting_login_or_logout).performClick();
        // The row's click shows a ConfirmDialog, which getLatestDialog returns. Log-out completes
        // only when its confirm button is pressed.
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        confirm.getConfirmButton().performClick();
        // Both the session ending and the settings screen finishing are waited for, because each
        // follows the server's reply.
        assertTrue(AppStart.settle(() -> !UserSession.getInstance().isLoggedIn()));
        assertTrue(AppStart.settle(settings::isFinishing));
    }

    @Test
    public void wrongPasswordShowsTheServersText() throws Exception {
        // The server refuses this password, and its message text must then appear on the log-in
        // screen.
        Activity login = logIn("alice", "not-her-password");
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(login.getWindow().getDecorView())
                .contains("wrong password")));
        // This is checked after the error text appears, at which point the reply has already been
        // handled.
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void emptyUserNameIsCaughtBeforeSending() throws Exception {
        // An empty name is refused on the screen itself, so the message is checked at once,
        // without settle.
        Activity login = logIn("", "alice123");
        assertTrue(ScreenTools.visibleTexts(login.getWindow().getDecorView())
                .contains("\u7528\u6237\u540d\u4e0d\u80fd\u4e3a\u7a7a\uff01"));
        // A second log-in screen is built for the empty-password case; the first one stays open
        // until closeAll.
        Activity noPassword = logIn("alice", "");
        assertTrue(ScreenTools.visibleTexts(noPassword.getWindow().getDecorView())
                .contains("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01"));
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
