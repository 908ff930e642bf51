/*
 * Drives the account screens against the local test server and checks the session's uid and phone
 * after each step. Two helpers chain every test: logIn runs a password log-in, waits for the
 * expected uid, fetches the base setting again and empties the started-screen queue; open clicks a
 * row, waits for the intent that click starts and builds the activity it names through
 * PasswordLoginTest.build. setUp and tearDown bracket each test with a fresh server and a cleared
 * static session, so tests can run in any order.
 */
package com.pelmevex.app167925.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import appserver.AppServer;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.BindPhoneActivity;
import com.pelmevex.app167925.activity.My.VerifyBindPhoneActivity;
import com.pelmevex.app167925.activity.Setting.ManagerAccountActivity;
import com.pelmevex.app167925.activity.Setting.SettingAccountActivity;
import com.pelmevex.app167925.activity.SettingActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.UserSession;

import java.time.Duration;
import org.robolectric.shadows.ShadowSystemClock;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Switching between saved accounts, and verifying the bound phone and binding a new one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountSwitchAndPhoneTest {
    /**
     * Started in setUp and stopped in tearDown; tests read sent SMS codes and stored user records
     * from it.
     */
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // the click debouncers keep the time of the last click across test classes
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        UserSession.getInstance().clearUserData();
    }

    @After
    public void tearDown() {
        // Runs what is still queued on the main looper before closeAll closes the screens.
        shadowOf(Looper.getMainLooper()).idle();
        PasswordLoginTest.closeAll();
        // the session is static: the next test classes start logged out
        UserSession.getInstance().clearUserData();
        server.stop();
    }

    /**
     * Runs the tasks queued on the main looper so text changes and layout apply before the next
     * click.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * uid is the id the test server gives the account, e.g. alice is 1 and bob is 2; the wait
     * means a later logIn starts only once this one is done.
     */
    private static void logIn(String name, String password, int uid) throws Exception {
        PasswordLoginTest.logIn(name, password);
        assertTrue(AppStart.settle(() -> UserSession.getInstance().getUid() == uid));
        // the log-in drops the base setting; the main screen fetches it again
        PasswordLoginTest.loadBaseSetting();
        // the screens that the log-in opened are not the ones under test
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /**
     * row is a view id on from; the returned screen is built from the very intent the click
     * started, so its extras reach it.
     */
    private static Activity open(Activity from, int row) throws Exception {
        idle();
        from.findViewById(row).performClick();
        // A one-element array lets the polling lambda keep the intent it found.
        Intent[] next = new Intent[1];
        assertTrue(AppStart.settle(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        return PasswordLoginTest.build(cls, next[0]);
    }

    @Test
    public void switchToASavedAccount() throws Exception {
        // Logging in twice leaves bob current and alice among the saved accounts.
        logIn("alice", "alice123", 1);
        logIn("bob", "bob12345", 2);
        Activity settings = PasswordLoginTest.build(SettingActivity.class);
        Activity manage = open(settings, R.id.rl_manage_account);
        assertEquals(ManagerAccountActivity.class, manage.getClass());
        View[] alice = new View[1];
        // The account rows may appear only after a load, so this polls until a clickable view with
        // the text exists.
        assertTrue(AppStart.settle(() -> (alice[0] = ScreenTools.clickableWithText(manage.getWindow().getDecorView(), "alice")) != null));
        alice[0].performClick();
        assertTrue(AppStart.settle(() -> UserSession.getInstance().getUid() == 1));
    }

    @Test
    public void switchBackToTheAccountLoggedInWhenTheScreenOpened() throws Exception {
        logIn("alice", "alice123", 1);
        Activity manage = open(PasswordLoginTest.build(SettingActivity.class), R.id.rl_manage_account);
        // The add-account row opens a log-in screen on top of the manage screen.
        Activity login = open(manage, R.id.ll_add_account);
        ((EditText) login.findViewById(R.id.username)).setText("bob");
        ((EditText) login.findViewById(R.id.password)).setText("bob12345");
        idle();
        login.findViewById(R.id.btn_login).performClick();
        // bob is now current while the manage screen opened for alice is still alive.
        assertTrue(AppStart.settle(() -> UserSession.getInstance().getUid() == 2));
        View[] alice = new View[1];
        // The same manage screen is searched again, so it must still list alice after the account
        // changed underneath it.
        assertTrue(AppStart.settle(() -> (alice[0] = ScreenTools.clickableWithText(manage.getWindow().getDecorView(), "alice")) != null));
        alice[0].performClick();
        assertTrue(AppStart.settle(() -> UserSession.getInstance().getUid() == 1));
    }

    @Test
    public void verifyTheBoundPhoneThenBindANewOne() throws Exception {
        logIn("alice", "alice123", 1);
        Activity settings = PasswordLoginTest.build(SettingActivity.class);
        Activity account = open(settings, R.id.rl_setting_account);
        assertEquals(SettingAccountActivity.class, account.getClass());
        // Changing the phone goes through VerifyBindPhoneActivity first, which sends its code to
        // the number already bound, 13800000001 on the test server.
        Activity verify = open(account, R.id.ll_bind_mobile);
        assertEquals(VerifyBindPhoneActivity.class, verify.getClass());
        verify.findViewById(R.id.btn_send_sms).performClick();
        assertTrue(AppStart.settle(() -> server.lastSmsCode("13800000001") != null));
        // the screen clears the code field when the server's answer arrives: wait for it
        Dialog sending = ShadowDialog.getLatestDialog();
        // The latest dialog is taken as the sending progress; setting the code only after it hides
        // keeps the clear from wiping it.
        assertTrue(AppStart.settle(() -> !sending.isShowing()));
        ((EditText) verify.findViewById(R.id.et_sms_code)).setText(server.lastSmsCode("13800000001"));

        // btn_next sends the typed code and opens BindPhoneActivity only if it is accepted.
        Activity bind = open(verify, R.id.btn_next);
        assertEquals(BindPhoneActivity.class, bind.getClass());
        ((EditText) bind.findViewById(R.id.edit_phone)).setText("13800000011");
        idle();
        bind.findViewById(R.id.btn_send_sms).performClick();
        assertTrue(AppStart.settle(() -> server.lastSmsCode("13800000011") != null));
        ((EditText) bind.findViewById(R.id.edit_sms_code)).setText(server.lastSmsCode("13800000011"));
        idle();
        bind.findViewById(R.id.btn_bind).performClick();
        // Both the server record and the local session must show the new number; each is polled
        // because both update after the answer.
        assertTrue(AppStart.settle(() -> "13800000011".equals(server.user(1).getString("phone"))));
        assertTrue(AppStart.settle(() -> "13800000011".equals(UserSession.getInstance().getPhone())));
    }
}
