/*
 * Tests finding the password by phone, starting from the log-in screen's forget link, and that a
 * wrong SMS code leads nowhere. Each step types into fields, idles the main looper, clicks, and
 * next waits for the started intent and builds the activity it names, so the screens form a chain
 * from LoginActivity to PswUpdateSuccessActivity. setUp also fetches the base setting before any
 * screen is built, and tearDown clears the static session and stops the server.
 */
package com.pelmevex.app167925.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import appserver.AppServer;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.login.FindPasswordByPhoneActivity;
import com.pelmevex.app167925.activity.login.PswUpdateSuccessActivity;
import com.pelmevex.app167925.activity.login.SetNewPasswordActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.UserSession;

import java.time.Duration;
import org.robolectric.shadows.ShadowSystemClock;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Finding the password by phone from the log-in screen, then logging in with the new one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FindPasswordTest {
    /**
     * carol's phone on the test server; the log-in below confirms she is user 3.
     */
    private static final String CAROL_PHONE = "13800000003";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // the click debouncers keep the time of the last click across test classes
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        UserSession.getInstance().clearUserData();
        // Fetched up front, as AccountSwitchAndPhoneTest's logIn does after each log-in, so the
        // screens built later find it.
        PasswordLoginTest.loadBaseSetting();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        PasswordLoginTest.closeAll();
        // the session is static: the next test classes start logged out
        UserSession.getInstance().clearUserData();
        server.stop();
    }

    /**
     * Polls for the intent from's click started, loads the class its component names and builds
     * that screen with the same intent.
     */
    private static Activity next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        assertTrue(AppStart.settle(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        return PasswordLoginTest.build(cls, next[0]);
    }

    private static Activity openFromLogin() throws Exception {
        Activity login = PasswordLoginTest.build(LoginActivity.class);
        // The forget link is expected to open FindPasswordByPhoneActivity, checked right after.
        login.findViewById(R.id.forget).performClick();
        Activity find = next(login);
        assertEquals(FindPasswordByPhoneActivity.class, find.getClass());
        return find;
    }

    @Test
    public void newPasswordSetByPhoneCodeLogsIn() throws Exception {
        Activity find = openFromLogin();
        ((EditText) find.findViewById(R.id.et_phone)).setText(CAROL_PHONE);
        shadowOf(Looper.getMainLooper()).idle();
        find.findViewById(R.id.tv_get_message).performClick();
        // The code is read from the server's record of sent messages, not from any SMS.
        assertTrue(AppStart.settle(() -> server.lastSmsCode(CAROL_PHONE) != null));
        ((EditText) find.findViewById(R.id.et_check_sms)).setText(server.lastSmsCode(CAROL_PHONE));
        shadowOf(Looper.getMainLooper()).idle();
        find.findViewById(R.id.btn_next_step).performClick();

        Activity set = next(find);
        assertEquals(SetNewPasswordActivity.class, set.getClass());
        ((EditText) set.findViewById(R.id.et_password)).setText("carol789");
        ((EditText) set.findViewById(R.id.et_confirm_password)).setText("carol789");
        shadowOf(Looper.getMainLooper()).idle();
        set.findViewById(R.id.btn_set_password).performClick();
        // The success screen only opens after the server accepts, and the stored record must hold
        // the new password as typed.
        assertEquals(PswUpdateSuccessActivity.class, next(set).getClass());
        assertEquals("carol789", server.user(3).getString("password"));

        // A fresh log-in with the new password must yield uid 3, proving the change reached
        // carol's account.
        PasswordLoginTest.logIn("carol", "carol789");
        assertTrue(AppStart.settle(() -> UserSession.getInstance().isLoggedIn()));
        assertEquals(3, UserSession.getInstance().getUid());
    }

    @Test
    public void wrongCodeDoesNotLeadToANewPassword() throws Exception {
        Activity find = openFromLogin();
        ((EditText) find.findViewById(R.id.et_phone)).setText(CAROL_PHONE);
        shadowOf(Looper.getMainLooper()).idle();
        find.findViewById(R.id.tv_get_message).performClick();
        assertTrue(AppStart.settle(() -> server.lastSmsCode(CAROL_PHONE) != null));
        // Picks a code that surely differs from the real one: 000000, or 111111 when the real code
        // is 000000.
        String wrong = server.lastSmsCode(CAROL_PHONE).equals("000000") ? "111111" : "000000";
        ((EditText) find.findViewById(R.id.et_check_sms)).setText(wrong);
        shadowOf(Looper.getMainLooper()).idle();
        find.findViewById(R.id.btn_next_step).performClick();
        // The latest dialog is the progress shown while the code is checked; waiting for it to
        // close makes sure the server answered, otherwise the null check below would pass before
        // anything could start.
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(AppStart.settle(() -> !progress.isShowing()));
        assertEquals(null, shadowOf(find).getNextStartedActivity());
    }
}
