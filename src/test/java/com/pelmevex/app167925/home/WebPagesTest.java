package com.pelmevex.app167925.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import appserver.AppServer;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.WebviewActivity;
import com.pelmevex.app167925.base.BaseFragment2;
import com.pelmevex.app167925.fragment.WebViewFragment;
import com.pelmevex.app167925.js.WebAppInterface;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.RedPacketNavigator;
import com.pelmevex.app167925.webviewlibrary.SystemWebViewFragment;
import com.pelmevex.app167925.webviewlibrary.SystemWebviewActivity;
import com.pelmevex.app167925.wedgit.TabFragmentFactory;
import com.pelmevex.app167925.webviewlibrary.X5WebviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Web pages: the web screen the server's settings choose (system or X5), and the page's calls into the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebPagesTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void useX5(int useX5) throws Exception {
        server.settings().getJSONObject("base").put("use_x5_core", useX5);
        // Asks again only while the value differs, so no fetch is left running when the test ends
        // (its answer would be lost with the looper, and the manager would wait for it for good).
        assertTrue(AppStart.settle(() -> {
            if (BaseSettingManager.getInstance().getUseX5Core() == useX5) {
                return true;
            }
            BaseSettingManager.getInstance().requestBaseSetting();
            return false;
        }));
    }

    /** Opens a page as the app's callers do, and follows WebviewActivity to the web screen it hands on to. */
    private Activity openPage(int useX5, Class<? extends Activity> expected) throws Exception {
        useX5(useX5);
        Bundle extras = new Bundle();
        extras.putString("title", "House rules");
        Intent intent = RedPacketNavigator.buildWebIntent(RuntimeEnvironment.getApplication(), server.getBaseUrl() + "rules", extras);
        final Activity web = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        final Intent[] next = new Intent[1];
        assertTrue(AppStart.settle(() -> (next[0] = shadowOf(web).getNextStartedActivity()) != null));
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "rules", next[0].getStringExtra("url"));
        assertTrue(web.isFinishing());
        return Robolectric.buildActivity(expected, next[0]).setup().get();
    }

    @Test
    public void systemWebScreenShowsThePageWithItsTitle() throws Exception {
        Activity page = openPage(0, SystemWebviewActivity.class);
        WebView view = page.findViewById(R.id.web_view);
        assertEquals(server.getBaseUrl() + "rules", shadowOf(view).getLastLoadedUrl());
        assertTrue(ScreenTools.visibleTexts(page.getWindow().getDecorView()).contains("House rules"));
    }

    /** In the X5 screen the page's close(1) call closes it and goes back to the main screen. */
    @Test
    public void x5PageCallsCloseAndTheAppGoesToMain() throws Exception {
        final Activity page = openPage(1, X5WebviewActivity.class);
        com.tencent.smtt.sdk.WebView x5 = page.findViewById(R.id.web_view);
        WebView inner = (WebView) x5.getView();
        Object bridge = shadowOf(inner).getJavascriptInterface("QFH5");
        assertNotNull(bridge);
        ((WebAppInterface) bridge).close(1);
        assertTrue(AppStart.settle(page::isFinishing));
        assertEquals(MainTabActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** A link of the app's own scheme is not shown as a web page: the screen it names opens instead. */
    @Test
    public void appLinkOpensItsScreenInsteadOfAPage() throws Exception {
        Intent intent = RedPacketNavigator.buildWebIntent(RuntimeEnvironment.getApplication(), "pelmevex://thread/?tid=1", null);
        Activity web = Robolectric.buildActivity(WebviewActivity.class, intent).setup().get();
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals("pelmevex://thread/?tid=1", next.getDataString());
        assertTrue(web.isFinishing());
    }

    /** A web main tab (type 7) in the engine the settings choose: its page under the tab's title; the page's app links open their screens. */
    @Test
    public void webTabsShowTheirPageAndOpenAppLinks() throws Exception {
        for (int x5 = 0; x5 <= 1; x5++) {
            useX5(x5);
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.setTheme(R.style.AppTheme);
            BaseFragment2 tab = TabFragmentFactory.createTabFragment(host, 7, 0);
            assertEquals(x5 == 1 ? WebViewFragment.class : SystemWebViewFragment.class, tab.getClass());
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            assertTrue(ScreenTools.visibleTexts(tab.getView()).contains(host.getString(R.string.tab_5_name)));
            View page = tab.getView().findViewById(R.id.web_view);
            String link = "pelmevex://thread/?tid=1";
            if (x5 == 1) {
                com.tencent.smtt.sdk.WebView view = (com.tencent.smtt.sdk.WebView) page;
                assertTrue(view.getWebViewClient().shouldOverrideUrlLoading(view, link));
            } else {
                WebView view = (WebView) page;
                assertEquals(host.getString(R.string.default_url), shadowOf(view).getLastLoadedUrl());
                assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link));
            }
            Intent next = shadowOf(host).getNextStartedActivity();
            assertNotNull(next);
            assertTrue(next.toUri(0), next.toUri(0).contains("tid=1") || "1".equals(String.valueOf(next.getExtras().get("tid"))));
        }
    }

    /** When the screen holding the system web tab closes, the tab's web view is destroyed with it. */
    @Test
    public void systemWebTabDestroysItsWebViewWhenTheScreenCloses() throws Exception {
        useX5(0);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        host.setTheme(R.style.AppTheme);
        BaseFragment2 tab = TabFragmentFactory.createTabFragment(host, 7, 0);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        WebView view = tab.getView().findViewById(R.id.web_view);
        host.finish();
        controller.pause().stop().destroy();
        assertTrue(shadowOf(view).wasDestroyCalled());
    }
}
