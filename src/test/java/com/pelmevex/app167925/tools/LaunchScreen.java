package com.pelmevex.app167925.tools;

import android.app.Activity;

import appserver.AppServer;

import com.pelmevex.app167925.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the server stand-in on 127.0.0.1, points the app at it, opens the launcher and follows
 * the app to the main screen, printing each screen. Run through LaunchMain (not a test).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchScreen {
    @Test
    public void texts() throws Exception {
        AppServer server = TestServer.start();
        try {
            AppStart start = new AppStart(System.out);
            Activity main = start.startUntil(MainTabActivity.class.getName());
            // The home tab loads its columns and their first page from the server.
            AppStart.settle(() -> ScreenTools.visibleTexts(main.getWindow().getDecorView()).size() > 12);
            start.print(main);
        } finally {
            server.stop();
        }
    }
}
