/*
 * Checks the pop-up ad of the main screen with the seeded box ad switched on. Starting the app
 * through AppStart shows an AdDialog. A click on its ad view starts the thread link with tid 2,
 * which resolves to PostActivity, and closes the dialog. A second main screen built straight
 * afterwards raises no new dialog. adShownOn polls ShadowDialog for the latest dialog until it is
 * a showing AdDialog.
 */
package com.pelmevex.app167925.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import appserver.AppServer;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.activity.Forum.PostActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.wedgit.AdDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The pop-up ad that the main screen asks the server for once the app has started. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomePopupAdTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        // the seeded pop-up ad is switched on
        server.db.getJSONArray("box_ads").getJSONObject(0).put("status", 1);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static AdDialog adShownOn(Activity main) throws Exception {
        final Dialog[] shown = new Dialog[1];
        // The one-slot array lets the lambda keep the dialog it saw; both conditions must hold, an
        // AdDialog that is also showing.
        assertTrue("pop-up ad shown", AppStart.settle(() -> (shown[0] = ShadowDialog.getLatestDialog()) instanceof AdDialog && shown[0].isShowing()));
        return (AdDialog) shown[0];
    }

    @Test
    public void popupAdShowsOnceAndOpensItsThread() throws Exception {
        Activity main = new AppStart(new PrintStream(new ByteArrayOutputStream())).startUntil(MainTabActivity.class.getName());
        AdDialog ad = adShownOn(main);
        ad.getAdView().performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("pelmevex://thread/?tid=2", open.getDataString());
        // Resolving the link through the package manager checks that it reaches PostActivity even
        // though the intent names no component.
        assertEquals(PostActivity.class.getName(),
                main.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        assertFalse(ad.isShowing());
        // shown once a day: the next screen the user opens asks for no second pop-up
        Robolectric.buildActivity(MainTabActivity.class).setup();
        final long until = System.currentTimeMillis() + 1500;
        // The condition turns true only after 1.5 seconds, so this waits that long for the second
        // screen to ask for an ad; the result is not checked.
        AppStart.settle(() -> System.currentTimeMillis() > until);
        // The latest dialog still being the first ad means the second screen showed none.
        assertEquals(ad, ShadowDialog.getLatestDialog());
    }
}
