/*
 * Tests StartActivity's server ad, MiPushActivity's handling of a tapped push, and the default
 * uncaught-exception handler, each against a fresh AppServer. The ad test runs in two phases.
 * First, MainTabActivity fetches the ad into AppSettings. Then two StartActivity launches read the
 * ad back: one is skipped and one is tapped. Both push tests use tapThreadPush. They check that
 * with no screen open the push goes through a new main screen, and with a main screen open it goes
 * straight to thread 1. Controllers are driven down to destroy once each check is done.
 */
package com.pelmevex.app167925.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import appserver.AppServer;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.ShowErrorActivity;
import com.pelmevex.app167925.activity.MiPushActivity;
import com.pelmevex.app167925.activity.StartActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.AppSettings;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The start screen's ad from the server, skipping it and opening it; a push message; the crash screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartPushCrashTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The main screen keeps the server's start ad; the next start shows it, and skipping leaves at once. */
    @Test
    public void startAdFromServerIsShownSkippedAndOpened() throws Exception {
        // Setting the first ad's link in the server data before anything fetches it gives the
        // stored link a known value to compare.
        server.db.getJSONArray("start_ads").getJSONObject(0).put("direct", "http://127.0.0.1/ad-page");
        // the main screen, as the start screen opens it, fetches the ad for the next start
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        // Waits on both the stored image URL and the home content text, so the ad has been saved
        // and the screen has loaded.
        assertTrue("ad kept", AppStart.settle(() -> AppSettings.getInstance().getAdImageUrl().endsWith("/files/start_ad.png")
                && ScreenTools.visibleTexts(main.get().getWindow().getDecorView()).toString().contains("Best noodle place")));
        main.pause().stop().destroy();
        // Read after the main screen is destroyed, so the link is shown to live on in AppSettings
        // and not only in that screen.
        assertEquals("http://127.0.0.1/ad-page", AppSettings.getInstance().getAdDirect());

        // Granted up front, so the start screen can go on to its ad instead of asking for them as
        // in the guide and permission test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ActivityController<StartActivity> first = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity start = first.get();
        // After 1200 ms of looper time the skip button is shown and the screen is still open, so
        // the ad's own time has not run out yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        View skip = start.findViewById(R.id.btn_pass);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertFalse(start.isFinishing());
        // The skip finishes the screen at once, before the ad's time ends.
        skip.performClick();
        assertTrue("skipped before the ad's time", start.isFinishing());
        first.pause().stop().destroy();

        ActivityController<StartActivity> second = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity again = second.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        // Thread.sleep moves the real clock, while idleFor moves only the looper's clock.
        Thread.sleep(1100); // clicks within a second of the last are ignored
        // Tapping the ad area finishes the start screen and starts the stored link.
        again.findViewById(R.id.fl_layout).performClick();
        assertTrue(again.isFinishing());
        Intent web = shadowOf(again).getNextStartedActivity();
        // Any activity may open the link, so only the intent's URI form is checked for ad-page; a
        // null intent fails with this message.
        assertTrue("ad link opened: " + web, web != null && web.toUri(0).contains("ad-page"));
        second.pause().stop().destroy();
    }

    @Test
    public void pushMessageOpensTheScreenItNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MiPushActivity activity = tapThreadPush();
        assertTrue(activity.isFinishing());
        // no screen of the app is open: the main screen opens and follows the link
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        // The intent that MiPushActivity started builds the main screen, so its link extra reaches
        // that screen.
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class, main).setup();
        // The result is ignored; the wait only lets home content load before the main screen's
        // started intent is read.
        AppStart.settle(() -> ScreenTools.visibleTexts(tabs.get().getWindow().getDecorView()).toString().contains("Best noodle place"));
        Intent thread = shadowOf(tabs.get()).getNextStartedActivity();
        tabs.pause().stop().destroy();
        assertEquals("pelmevex://thread/?tid=1", thread.getDataString());
        // resolveActivity maps the pelmevex thread link to PostActivity through the manifest,
        // without building that screen.
        assertEquals("com.pelmevex.app167925.activity.Forum.PostActivity",
                app.getPackageManager().resolveActivity(thread, 0).activityInfo.name);
    }

    @Test
    public void pushTappedWhileTheMainScreenIsOpenOpensTheThreadAtOnce() throws Exception {
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        AppStart.settle(() -> ScreenTools.visibleTexts(main.get().getWindow().getDecorView()).toString().contains("Best noodle place"));
        main.pause(); // the push screen comes up above it
        MiPushActivity activity = tapThreadPush();
        Intent thread = shadowOf(activity).getNextStartedActivity();
        assertEquals("pelmevex://thread/?tid=1", thread.getDataString());
        // getNextStartedActivity removes what it returns, so null on a second call proves only the
        // thread was started.
        assertEquals("no second main screen", null, shadowOf(activity).getNextStartedActivity());
        main.stop().destroy();
    }

    /** The push screen as a tapped notification opens it, with a push that names thread 1. */
    private static MiPushActivity tapThreadPush() {
        // An explicit intent, as a tapped notification sends, with the same JSON body shape as the
        // broadcast test and thread 1 as the link.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), MiPushActivity.class)
                .putExtra("body", "{\"body\":{\"title\":\"New reply\"},\"extra\":{\"direct\":\"pelmevex://thread/?tid=1\"}}");
        MiPushActivity activity = Robolectric.buildActivity(MiPushActivity.class, push).setup().get();
        // Idles the looper so the push screen's posted work has run before callers read its
        // started intents.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void uncaughtErrorShowsTheCrashScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The installed default handler is called directly instead of throwing, so the test thread
        // carries on and can read the intent the handler starts.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("board list broke"));
        Intent crash = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowErrorActivity.class.getName(), crash.getComponent().getClassName());
        ActivityController<ShowErrorActivity> controller = Robolectric.buildActivity(ShowErrorActivity.class, crash).setup();
        Activity screen = controller.get();
        // The exception was created in this test method, so its stack trace names
        // StartPushCrashTest, and the screen's text must show that name as well as the type and
        // message.
        String shown = ScreenTools.visibleTexts(screen.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("IllegalStateException: board list broke"));
        assertTrue(shown, shown.contains(StartPushCrashTest.class.getName()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rv_restart).getVisibility());
        controller.pause().stop().destroy();
    }
}
