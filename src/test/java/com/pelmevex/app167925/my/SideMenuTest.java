/*
 * Drives the main screen's side menu under Robolectric, with an AppServer started before each test
 * and stopped after it. Each test first sets the shared UserSession state itself. Three tests log
 * in through logIn and one logs out through logOut. Each then builds MainTabActivity and waits
 * with AppStart.settle until the server's values appear in the view tree. Only then does it click
 * an entry and read the intent the screen started.
 */
package com.pelmevex.app167925.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import appserver.AppServer;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.My.MyCollectionActivity;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.UsersEntity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.LoginManager;
import com.pelmevex.app167925.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The side menu of the main screen: the user's name, gold, level and balance, and its entries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SideMenuTest {
    private AppServer server;

    /**
     * Runs before every test, so each test talks to a server started just for it, and stopServer
     * shuts it down again.
     */
    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Logs in through the app's own account request and LoginManager, as the login screen does. */
    static void logIn(String name, String password) throws Exception {
        // A one-element array lets the anonymous callback hand the entity back, since a local
        // captured by the callback must be effectively final.
        final UsersEntity[] got = new UsersEntity[1];
        new AccountApi<UsersEntity>().login(name, password, new ApiCallback<UsersEntity>() {
            @Override
            public void onSuccess(UsersEntity e) {
                got[0] = e;
            }
        });
        // The callback may come later, so the check waits on got[0] instead of reading it at once;
        // if it never comes, this assertion fails before getRet could throw a
        // NullPointerException.
        assertTrue("login answered", AppStart.settle(() -> got[0] != null));
        // Only a ret of 0 passes, so a refused login stops here and never reaches LoginManager.
        assertEquals(0, got[0].getRet());
        LoginManager.onLoginSuccess(RuntimeEnvironment.getApplication(), got[0]);
    }

    static void logOut() {
        // Clearing the shared session is all the logged-out test needs before it builds its
        // screen.
        UserSession.getInstance().clearUserData();
    }

    @Test
    public void menuShowsUserGoldAndBalanceAndOpensCollections() throws Exception {
        logIn("alice", "alice123");
        final MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        // The values arrive from the server after setup, so the whole decor view is polled until
        // the name "alice", the gold "120" and the balance "35.50" are all present together.
        assertTrue("gold and balance shown", AppStart.settle(() -> {
            java.util.List<String> texts = ScreenTools.visibleTexts(main.getWindow().getDecorView());
            return texts.contains("alice") && texts.contains("120") && texts.contains("35.50");
        }));
        main.findViewById(R.id.tv_collect).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The started intent carries Alice's uid as the string "1", so an int extra would read
        // back as null here.
        assertEquals(MyCollectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("uid"));
    }

    /** The sign-in box: Alice last signed in on an earlier day, three days in a row. */
    @Test
    public void signInBoxShowsTheServersValues() throws Exception {
        logIn("alice", "alice123");
        final MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        // Only the day count comes from the server; the title is read after that text has
        // appeared.
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(main.getWindow().getDecorView()).contains("3 days in a row")));
        assertEquals("Sign in", ((TextView) main.findViewById(R.id.tv_sign_title)).getText().toString());
    }

    /** Gold, level, sign-in, shop and invite open the web pages at the server's addresses. */
    @Test
    public void entriesOpenTheirPages() throws Exception {
        logIn("alice", "alice123");
        final MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        // Waits both for the gold text and for BaseSettingManager to hold an invite URL, so the
        // last entry in the loop has an address to open.
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(main.getWindow().getDecorView()).contains("120")
                && !BaseSettingManager.getInstance().getInviteUrl().isEmpty()));
        for (int entry : new int[] {R.id.ll_jinbi, R.id.ll_user_level, R.id.ll_sign, R.id.tv_shopping_mall, R.id.tv_invite_friend}) {
            // Zeroing the field before every click makes each of the five taps count as a first
            // tap, so every entry gets to start its page.
            ReflectionHelpers.setField(main, "lastFastClickTime", 0L); // a second tap within a second is dropped
            main.findViewById(entry).performClick();
            // All five entries point at the same server page, so one expected url fits every
            // round. getNextStartedActivity also removes the intent it returns, so each round sees
            // only its own.
            assertEquals(server.getBaseUrl() + "files/page.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        }
    }

    @Test
    public void loggedOutMenuAsksToLogIn() throws Exception {
        logOut();
        Activity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        // The result is not asserted, and the condition is true at once, so this call cannot fail
        // the test.
        AppStart.settle(() -> true);
        assertTrue(ScreenTools.visibleTexts(main.getWindow().getDecorView())
                .contains(main.getString(R.string.click_for_login)));
        // While logged out, the fans entry starts LoginActivity instead of its own screen.
        main.findViewById(R.id.tv_fans).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
