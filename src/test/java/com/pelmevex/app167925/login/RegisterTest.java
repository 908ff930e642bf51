/*
 * Robolectric tests for phone registration, which goes through the phone screen, the SMS-code
 * screen, the user-details screen and the avatar screen. They also cover resending the code, a
 * phone that is already taken, the picture code that guards the SMS, and the country picker. Each
 * step is reached with next, which waits for the intent a screen started, loads its class by name
 * and builds it through PasswordLoginTest.build so that closeAll tears it down. setUp loads the
 * server's base setting before any screen opens. The tests read codes straight from the server's
 * stored data.
 */
package com.pelmevex.app167925.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.login.RegistFillCodeActivity;
import com.pelmevex.app167925.activity.login.RegistIdentifyPhoneActivity;
import com.pelmevex.app167925.activity.login.RegistUploadAvatarActivity;
import com.pelmevex.app167925.activity.login.RegistUserInfoActivity;
import com.pelmevex.app167925.activity.login.SelectCountryActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Registration from the log-in screen: phone, the code sent to it, the user's details, the avatar step. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegisterTest {
    /**
     * The phone these tests register. takenPhoneIsRefused uses a different number, which the
     * server already holds.
     */
    private static final String PHONE = "13800000009";
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // the click debouncers keep the time of the last click across test classes
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        UserSession.getInstance().clearUserData();
        // phone registration is on in the server's base setting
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
     * Drains the main looper so that work posted by text changes and clicks runs before the next
     * step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits until the screen has started an activity, then builds it from that same intent, so any
     * extras the screen put in it reach the new screen. The one-element array lets the lambda keep
     * the intent it polled. getNextStartedActivity removes the intent it returns, so each call
     * sees only the next start.
     */
    private static Activity next(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        assertTrue(AppStart.settle(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
        // Only the class name is known from the intent's component, so the class is loaded with
        // Class.forName and cast unchecked.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        return PasswordLoginTest.build(cls, next[0]);
    }

    /**
     * Sets the field's text, then idles so that any handler the change posts runs before the next
     * click.
     */
    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
        idle();
    }

    @Test
    public void registerByPhoneCreatesAndLogsInTheUser() throws Exception {
        Activity login = PasswordLoginTest.build(LoginActivity.class);
        // The register link on the log-in screen must lead to RegistIdentifyPhoneActivity, which
        // the next assertion checks.
        login.findViewById(R.id.regist).performClick();
        Activity identify = next(login);
        assertEquals(RegistIdentifyPhoneActivity.class, identify.getClass());
        type(identify, R.id.tv_phone, PHONE);
        identify.findViewById(R.id.next).performClick();

        Activity fillCode = next(identify);
        assertEquals(RegistFillCodeActivity.class, fillCode.getClass());
        // The phone typed on the first screen must reach the code screen through the intent that
        // next built from.
        assertEquals(PHONE, ((TextView) fillCode.findViewById(R.id.tv_phone)).getText().toString());
        // The code is read from the server's record of the last SMS sent to this phone.
        type(fillCode, R.id.et_sms_code, server.lastSmsCode(PHONE));
        fillCode.findViewById(R.id.regist_commit).performClick();

        Activity info = next(fillCode);
        assertEquals(RegistUserInfoActivity.class, info.getClass());
        type(info, R.id.username, "dave");
        type(info, R.id.password, "dave1234");
        // Idling after the male icon is clicked lets its handler finish before btn_next is
        // pressed.
        info.findViewById(R.id.icon_regist_male).performClick();
        idle();
        info.findViewById(R.id.btn_next).performClick();
        // Finishing the details logs the user in. The server's new users row must hold the
        // registered phone and the uid the session has.
        assertTrue(AppStart.settle(() -> UserSession.getInstance().isLoggedIn()));
        JSONObject dave = server.find("users", "username", "dave");
        assertNotNull(dave);
        assertEquals(PHONE, dave.getString("phone"));
        assertEquals(dave.getIntValue("uid"), UserSession.getInstance().getUid());

        // The avatar step is started from the user-details screen after the account exists.
        Activity avatar = next(info);
        assertEquals(RegistUploadAvatarActivity.class, avatar.getClass());
    }

    @Test
    public void resendAfterTheCountdownSendsANewCode() throws Exception {
        Activity identify = PasswordLoginTest.build(RegistIdentifyPhoneActivity.class);
        type(identify, R.id.tv_phone, PHONE);
        identify.findViewById(R.id.next).performClick();
        Activity fillCode = next(identify);
        // Overwriting the stored code with 000000 lets the test tell the resent code apart from
        // the first one.
        server.find("sms", "phone", PHONE).put("code", "000000");
        // the 90 s countdown runs out and the resend label takes taps again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        // 91 s is one second past the countdown, so the resend label must be enabled when it is
        // checked.
        assertTrue(fillCode.findViewById(R.id.tv_time).isEnabled());
        fillCode.findViewById(R.id.tv_time).performClick();
        // The resend is known to have happened once the stored code is no longer the overwritten
        // 000000. That new code is then typed and accepted.
        assertTrue(AppStart.settle(() -> !"000000".equals(server.lastSmsCode(PHONE))));
        type(fillCode, R.id.et_sms_code, server.lastSmsCode(PHONE));
        fillCode.findViewById(R.id.regist_commit).performClick();
        assertEquals(RegistUserInfoActivity.class, next(fillCode).getClass());
    }

    @Test
    public void takenPhoneIsRefused() throws Exception {
        Activity identify = PasswordLoginTest.build(RegistIdentifyPhoneActivity.class);
        // The server already holds 13800000001, so tapping next must be refused.
        type(identify, R.id.tv_phone, "13800000001");
        identify.findViewById(R.id.next).performClick();
        // Both a dialog and its text are waited for, because getLatestDialog is null until the
        // refusal shows a dialog.
        assertTrue(AppStart.settle(() -> ShadowDialog.getLatestDialog() != null && ScreenTools.visibleTexts(
                ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("the phone number is already registered")));
        // No further screen may have been started after the refusal.
        assertEquals(null, shadowOf(identify).getNextStartedActivity());
    }

    @Test
    public void pictureCodeGuardsTheSms() throws Exception {
        // Setting image_verify_open to 1 in the server settings turns on the picture code on the
        // phone screen.
        server.settings().put("image_verify_open", 1);
        Activity identify = PasswordLoginTest.build(RegistIdentifyPhoneActivity.class);
        ImageView picture = identify.findViewById(R.id.imv_check);
        // the server's picture of a 4-digit code is 88 px wide (the layout's placeholder 96)
        assertTrue(AppStart.settle(() -> picture.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 88));
        type(identify, R.id.tv_phone, PHONE);
        // x cannot match a 4-digit picture code, so the SMS send is refused.
        type(identify, R.id.et_check, "x");
        identify.findViewById(R.id.next).performClick();
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(identify.getWindow().getDecorView()).contains("wrong picture code")));
        // After the refused send, no SMS code is stored for the phone.
        assertNull(server.lastSmsCode(PHONE));
        // the refused send draws a new code; typed right, the sms goes out
        assertTrue(AppStart.settle(() -> server.list("auth_codes").size() == 1));
        // The one entry in auth_codes is the newly drawn picture code. Typing it makes the send go
        // through and opens the code screen.
        type(identify, R.id.et_check, server.list("auth_codes").getJSONObject(0).getString("code"));
        identify.findViewById(R.id.next).performClick();
        assertEquals(RegistFillCodeActivity.class, next(identify).getClass());
        assertNotNull(server.lastSmsCode(PHONE));
    }

    @Test
    public void countryPickerSetsThePrefix() throws Exception {
        Activity identify = PasswordLoginTest.build(RegistIdentifyPhoneActivity.class);
        // The country row opens SelectCountryActivity, which is built from that intent by next.
        identify.findViewById(R.id.rl_select_country).performClick();
        Activity picker = next(identify);
        assertEquals(SelectCountryActivity.class, picker.getClass());
        View[] row = new View[1];
        // The test waits until a clickable view showing Hong Kong exists in the picker, keeping it
        // in a one-element array for the lambda.
        assertTrue(AppStart.settle(() -> (row[0] = ScreenTools.clickableWithText(picker.getWindow().getDecorView(), "Hong Kong")) != null));
        row[0].performClick();
        // Idling lets the picker's choice reach the phone screen before the prefix is read.
        idle();
        // Picking Hong Kong must set the shown prefix to +852 and finish the picker.
        assertEquals("+852", ((TextView) identify.findViewById(R.id.tv_country_code)).getText().toString());
        assertTrue(picker.isFinishing());
    }
}
