/*
 * Robolectric tests for third-party log-in. They cover a cancelled sign-in on the log-in screen,
 * binding an existing account, enabling btn_next once a name is typed, and registering a new user
 * from a third-party account. The binding and new-user tests open ThirdLoginFillUserInfoActivity
 * with the extras from unbound. They then look up the server's users and third_logins data by the
 * open id qq-open-77. Screens are built and closed through PasswordLoginTest.build and closeAll.
 */
package com.pelmevex.app167925.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.login.BindAccountActivity;
import com.pelmevex.app167925.activity.login.ThirdLoginFillUserInfoActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Third-party log-in through the sign-in stand-in, and binding a third-party account. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ThirdLoginTest {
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

    /** The screen as LoginActivity opens it for a third-party account that is not bound yet. */
    private static Intent unbound(Class<? extends Activity> screen) {
        // Extras for a qq account with open id qq-open-77, user name qqfan and an empty unionId.
        // The later server lookups search third_logins for that open id.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("third_login_open_id", "qq-open-77")
                .putExtra("third_login_type", "qq")
                .putExtra("third_login_username", "qqfan")
                .putExtra("third_login_unionId", "");
    }

    @Test
    public void cancelledSignInIsReported() throws Exception {
        Activity login = PasswordLoginTest.build(LoginActivity.class);
        // Tapping the qq button must end in a specific toast text, with no session created.
        login.findViewById(R.id.btn_qq).performClick();
        assertTrue(AppStart.settle(() -> "\u6388\u6743\u64cd\u4f5c\u5df2\u53d6\u6d88".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void bindingAnExistingAccountLogsItIn() throws Exception {
        Activity fill = PasswordLoginTest.build(ThirdLoginFillUserInfoActivity.class,
                unbound(ThirdLoginFillUserInfoActivity.class));
        // The bind link must start BindAccountActivity. That screen is then built from the same
        // intent, so whatever the fill screen passed arrives with it.
        fill.findViewById(R.id.tv_bind_account).performClick();
        Intent next = shadowOf(fill).getNextStartedActivity();
        assertEquals(BindAccountActivity.class.getName(), next.getComponent().getClassName());
        Activity bind = PasswordLoginTest.build(BindAccountActivity.class, next);
        ((EditText) bind.findViewById(R.id.edit_username)).setText("bob");
        ((EditText) bind.findViewById(R.id.edit_password)).setText("bob12345");
        shadowOf(Looper.getMainLooper()).idle();
        // bob / bob12345 must log in as uid 2. The server must also store a third_logins row that
        // ties qq-open-77 to that uid.
        bind.findViewById(R.id.btn_login).performClick();
        assertTrue(AppStart.settle(() -> UserSession.getInstance().isLoggedIn()));
        assertEquals(2, UserSession.getInstance().getUid());
        JSONObject binding = server.find("third_logins", "openid", "qq-open-77");
        assertNotNull(binding);
        assertEquals(2, binding.getIntValue("uid"));
    }

    @Test
    public void typingANameWithoutOneGivenEnablesNext() throws Exception {
        Intent intent = unbound(ThirdLoginFillUserInfoActivity.class);
        // Without a given name the name field starts empty, and btn_next must not be clickable.
        intent.removeExtra("third_login_username");
        Activity fill = PasswordLoginTest.build(ThirdLoginFillUserInfoActivity.class, intent);
        assertFalse(fill.findViewById(R.id.btn_next).isClickable());
        ((EditText) fill.findViewById(R.id.et_username)).setText("qqfan");
        // Lets any work posted by the text change run before the button is checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fill.findViewById(R.id.btn_next).isClickable());
    }

    @Test
    public void newUserFromThirdPartyAccountIsRegisteredAndBound() throws Exception {
        Activity fill = PasswordLoginTest.build(ThirdLoginFillUserInfoActivity.class,
                unbound(ThirdLoginFillUserInfoActivity.class));
        ((EditText) fill.findViewById(R.id.et_username)).setText("qqfan");
        // A gender is picked, here female, before btn_next is pressed.
        fill.findViewById(R.id.icon_regist_female).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fill.findViewById(R.id.btn_next).performClick();
        // The new users row and the qq-open-77 binding must hold the same uid, so registration and
        // binding refer to one account.
        assertTrue(AppStart.settle(() -> UserSession.getInstance().isLoggedIn()));
        JSONObject user = server.find("users", "username", "qqfan");
        assertNotNull(user);
        assertEquals(user.getIntValue("uid"), server.find("third_logins", "openid", "qq-open-77").getIntValue("uid"));
    }
}
