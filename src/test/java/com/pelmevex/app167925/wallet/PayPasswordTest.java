/*
 * Drives the pay-password screen against a test server, logged in as alice, whom the tests read
 * back as server user 1. openAndSendCode opens the screen, taps the code button and waits until
 * the server has recorded an SMS code for the bound phone. fill then types a code and the password
 * twice and submits. Each test checks the stored pay_key, whether the screen finished, and the
 * toast or dialog that a refusal leaves.
 */
package com.pelmevex.app167925.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import appserver.AppServer;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Setting.SetPayPasswordActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.ResourceUtils;
import com.pelmevex.app167925.wedgit.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Setting and changing the pay password with the code sent to the bound phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PayPasswordTest {
    /**
     * The phone the server files SMS codes under; a non-null lastSmsCode for it is how the tests
     * know a code went out.
     */
    private static final String PHONE = "13800000001";
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        WalletTest.logIn("alice", "alice123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private SetPayPasswordActivity openAndSendCode() throws Exception {
        SetPayPasswordActivity screen = WalletTest.open(SetPayPasswordActivity.class, new Intent());
        AppStart.settle(() -> true);
        screen.findViewById(R.id.btn_code).performClick();
        // Fails here if no code was recorded, so every caller can read lastSmsCode without a null
        // check.
        assertTrue("code sent", AppStart.settle(() -> server.lastSmsCode(PHONE) != null));
        return screen;
    }

    private static void fill(SetPayPasswordActivity screen, String code, String password, String again) {
        ((EditText) screen.findViewById(R.id.et_verify_code)).setText(code);
        ((EditText) screen.findViewById(R.id.et_password_new)).setText(password);
        ((EditText) screen.findViewById(R.id.et_password_again)).setText(again);
        screen.findViewById(R.id.btn_next).performClick();
        // Idling the main looper runs what the click posted, so the latest toast is the one this
        // submit produced.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void passwordSetThenChanged() throws Exception {
        final SetPayPasswordActivity first = openAndSendCode();
        fill(first, server.lastSmsCode(PHONE), "123456", "123456");
        assertTrue("set", AppStart.settle(first::isFinishing));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The server holds the encoded form, so the expected value goes through the same
        // encodePassword.
        assertEquals(ResourceUtils.encodePassword("123456"), server.user(1).getString("pay_key"));

        // A second full pass shows that a password already set can be replaced; the new code
        // request makes lastSmsCode return the newer code.
        final SetPayPasswordActivity again = openAndSendCode();
        fill(again, server.lastSmsCode(PHONE), "654321", "654321");
        assertTrue("changed", AppStart.settle(again::isFinishing));
        assertEquals(ResourceUtils.encodePassword("654321"), server.user(1).getString("pay_key"));
    }

    @Test
    public void withoutABoundPhoneCancellingTheBindQuestionClosesTheScreen() throws Exception {
        // Clearing the phone and logging in again puts the empty phone into the session that the
        // screen reads on opening.
        server.user(1).put("phone", "");
        WalletTest.logIn("alice", "alice123");
        SetPayPasswordActivity screen = WalletTest.open(SetPayPasswordActivity.class, new Intent());
        // With no bound phone the screen opens a ConfirmDialog at once; the cast fails if the
        // latest dialog is of another kind.
        ConfirmDialog ask = (ConfirmDialog) ShadowDialog.getLatestDialog();
        ask.getCancelButton().performClick();
        assertFalse(ask.isShowing());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void mismatchShortAndWrongCodeAreRefused() throws Exception {
        final SetPayPasswordActivity screen = openAndSendCode();
        String code = server.lastSmsCode(PHONE);
        fill(screen, code, "123456", "123457");
        assertEquals("输入密码不一致", ShadowToast.getTextOfLatestToast());
        fill(screen, code, "12345", "12345");
        assertEquals("请输入6位支付密码", ShadowToast.getTextOfLatestToast());
        // Picks a code that cannot match: 000000, unless the real code is 000000, in which case
        // 111111.
        fill(screen, code.equals("000000") ? "111111" : "000000", "123456", "123456");
        final Dialog sending = ShadowDialog.getLatestDialog();
        // The latest dialog is the one shown while sending; once it closes the server has
        // answered, and the screen must still be open with no pay_key stored.
        AppStart.settle(() -> !sending.isShowing());
        assertFalse(screen.isFinishing());
        assertNull(server.user(1).getString("pay_key"));
    }
}
