/*
 * Robolectric tests for logging in with an SMS code, on LoginSmsActivity and on
 * QuickLoginActivity, against a test server. requestCode types BOB_PHONE, taps the given screen's
 * code button, waits until the server has recorded a code and returns it. Each test then types
 * that code, or a wrong one, and presses btn_login. Screens are built and torn down through
 * PasswordLoginTest.build and closeAll, and setUp and tearDown follow the same order as in that
 * class.
 */
package com.pelmevex.app167925.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import appserver.AppServer;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.login.LoginSmsActivity;
import com.pelmevex.app167925.activity.login.QuickLoginActivity;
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

/** Log-in by SMS code (LoginSmsActivity) and on the quick log-in screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SmsLoginTest {
    /**
     * The phone the tests expect to log in as uid 2.
     */
    private static final String BOB_PHONE = "13800000002";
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
        shadowOf(Looper.getMainLooper()).idle();
        PasswordLoginTest.closeAll();
        // the session is static: the next test classes start logged out
        UserSession.getInstance().clearUserData();
        server.stop();
    }

    /** Types the phone, asks for the code, waits until the server sent one; returns the code. */
    private String requestCode(Activity screen, int codeButton) throws Exception {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(BOB_PHONE);
        // Lets any work posted by the typed phone run before the code button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // The code button's id differs between the two screens, so callers pass it in.
        screen.findViewById(codeButton).performClick();
        assertTrue("a code was sent", AppStart.settle(() -> server.lastSmsCode(BOB_PHONE) != null));
        return server.lastSmsCode(BOB_PHONE);
    }

    @Test
    public void smsCodeLogsIn() throws Exception {
        Activity sms = PasswordLoginTest.build(LoginSmsActivity.class);
        String code = requestCode(sms, R.id.tv_get_message);
        ((EditText) sms.findViewById(R.id.et_check_sms)).setText(code);
        shadowOf(Looper.getMainLooper()).idle();
        sms.findViewById(R.id.btn_login).performClick();
        assertTrue(AppStart.settle(() -> UserSession.getInstance().isLoggedIn()));
        // Logging in by code for BOB_PHONE must give the session uid 2.
        assertEquals(2, UserSession.getInstance().getUid());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        Activity sms = PasswordLoginTest.build(LoginSmsActivity.class);
        String code = requestCode(sms, R.id.tv_get_message);
        // Picks a code that surely differs from the sent one: 111111 if the server sent 000000,
        // otherwise 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        ((EditText) sms.findViewById(R.id.et_check_sms)).setText(wrong);
        shadowOf(Looper.getMainLooper()).idle();
        sms.findViewById(R.id.btn_login).performClick();
        EditText phone = sms.findViewById(R.id.et_phone);
        // Waiting on the phone field, instead of checking the session at once, gives the refusal
        // time to arrive before the logged-out check.
        assertTrue("the form comes back after the refusal", AppStart.settle(phone::isEnabled));
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void quickLoginScreenLogsInByCode() throws Exception {
        Activity quick = PasswordLoginTest.build(QuickLoginActivity.class);
        String code = requestCode(quick, R.id.btn_sms);
        assertNotNull(code);
        ((EditText) quick.findViewById(R.id.et_verify_code)).setText(code);
        shadowOf(Looper.getMainLooper()).idle();
        quick.findViewById(R.id.btn_login).performClick();
        assertTrue(AppStart.settle(() -> UserSession.getInstance().isLoggedIn()));
        assertEquals(2, UserSession.getInstance().getUid());
        // The quick log-in screen must also finish after the session is set.
        assertTrue(AppStart.settle(quick::isFinishing));
    }
}
