package com.pelmevex.app167925.pai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import appserver.AppServer;

import com.alibaba.fastjson.JSON;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.Pai_NearDynamicActivity;
import com.pelmevex.app167925.activity.WebviewActivity;
import com.pelmevex.app167925.callback.ApiUrls;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.webviewlibrary.X5WebviewActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A moderator's pages for a pai and for a reply: the pai's menu and the reply's long-press menu open them in the
 * web screen (X5, which carries the log-in cookie); the page's actions change the state. The host's web view
 * loads no page, so the test fetches what the web view would, with the cookie that the app set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaiAdminTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        UserSession.getInstance().clearUserData();
        server.settings().getJSONObject("base").put("use_x5_core", 1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stopServer() {
        UserSession.getInstance().clearUserData();
        MyApplication.getInstance().setIsAdmin(0);
        server.stop();
    }

    /** Logs in; the admin flag comes from the base settings, as the main screen takes it. */
    private static void login(String user, String password) throws Exception {
        PaiTestSupport.login(user, password);
        assertTrue(AppStart.settle(() -> {
            BaseSettingManager.getInstance().requestBaseSetting();
            return BaseSettingManager.getInstance().loadBaseSetting() != null;
        }));
        MyApplication.getInstance().setIsAdmin(BaseSettingManager.getInstance().loadBaseSetting().getIs_admin());
    }

    /** Alice's pai at Market Street, with Bob's reply under it, as the place row opens the list. */
    private static Activity openFeed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Pai_NearDynamicActivity.class)
                .putExtra("side_id", 1).putExtra("address", "Market Street");
        final Activity a = Robolectric.buildActivity(Pai_NearDynamicActivity.class, intent).setup().get();
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(a.getWindow().getDecorView()).toString().contains("Looks tasty")));
        return a;
    }

    /** Follows the web intent that the menu started to the X5 screen; answers the page that it loads. */
    private String openedPage(Activity from, String expectedUrl) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        final Activity web = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        final Intent[] next = new Intent[1];
        assertTrue(AppStart.settle(() -> (next[0] = shadowOf(web).getNextStartedActivity()) != null));
        Activity page = Robolectric.buildActivity(X5WebviewActivity.class, next[0]).setup().get();
        com.tencent.smtt.sdk.WebView x5 = page.findViewById(R.id.web_view);
        String url = shadowOf((WebView) x5.getView()).getLastLoadedUrl();
        assertEquals(expectedUrl, url);
        return url;
    }

    /** What the web view gets for a URL, sending the cookies that the app set for it. */
    private static String fetch(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        String cookie = com.tencent.smtt.sdk.CookieManager.getInstance().getCookie(url);
        if (cookie != null) conn.setRequestProperty("Cookie", cookie);
        try (InputStream in = conn.getInputStream(); Scanner sc = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return sc.useDelimiter("\\A").hasNext() ? sc.next() : "";
        }
    }

    @Test
    public void moderatorPinsAndDeletesAPaiFromItsMenu() throws Exception {
        login("alice", "alice123");
        Activity feed = openFeed();
        feed.findViewById(R.id.ll_below).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        View manage = menu.findViewById(R.id.pai_item_manager);
        assertEquals(View.VISIBLE, manage.getVisibility());
        manage.performClick();
        String url = openedPage(feed, ApiUrls.adminSide + "?id=1");
        assertTrue(fetch(url).contains("Dumplings for lunch"));
        assertTrue(fetch(url + "&action=top").contains("Unpin"));
        assertEquals(1, server.find("sides", "id", 1).getIntValue("top"));
        assertTrue(fetch(url + "&action=delete").contains("deleted"));
        assertTrue(server.find("sides", "id", 1).getBooleanValue("deleted"));
    }

    @Test
    public void moderatorDeletesAReplyFromItsLongPressMenu() throws Exception {
        login("alice", "alice123");
        Activity feed = openFeed();
        feed.findViewById(R.id.tv_pinglun_one).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_manager).performClick();
        String url = openedPage(feed, ApiUrls.adminSideReply + "?id=1");
        assertTrue(fetch(url).contains("Looks tasty"));
        assertTrue(fetch(url + "&action=delete").contains("deleted"));
        assertNull(server.find("side_replies", "id", 1));
    }

    /** The owner deletes her pai while the server can't be reached: the spinner closes again. */
    @Test
    public void failedDeleteClosesTheSpinner() throws Exception {
        login("alice", "alice123");
        Activity feed = openFeed();
        feed.findViewById(R.id.ll_below).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pai_item_delete).performClick();
        server.stop();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_first).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(AppStart.settle(() -> !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** Bob is no moderator: his menu has no manage row, and the page refuses him even when the app's flag is stale. */
    @Test
    public void othersAreRefused() throws Exception {
        login("bob", "bob12345");
        Activity feed = openFeed();
        feed.findViewById(R.id.ll_below).performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.pai_item_manager).getVisibility());
        MyApplication.getInstance().setIsAdmin(1);
        feed.findViewById(R.id.ll_below).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.pai_item_manager).performClick();
        String answer = fetch(openedPage(feed, ApiUrls.adminSide + "?id=1") + "&action=delete");
        assertTrue(answer, JSON.parseObject(answer).getIntValue("ret") != 0);
        assertEquals("only a moderator may do this", JSON.parseObject(answer).getString("text"));
        assertFalse(server.find("sides", "id", 1).getBooleanValue("deleted"));
    }
}
