/*
 * Starts the test server before each test and stops it after. The test drives the app from the
 * launcher to the main tab screen and checks that screen's exact class. It then waits until a
 * column title that only the server supplies is visible.
 */
package com.pelmevex.app167925;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import appserver.AppServer;

import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;

import java.io.PrintStream;
import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The launcher opens the start screen, which leads to the main screen showing the server's home columns. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartToMainTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void launcherLeadsToMainScreenWithHomeColumns() throws Exception {
        // The start helper's output goes to an in-memory stream that is never read.
        AppStart start = new AppStart(new PrintStream(new ByteArrayOutputStream()));
        final Activity main = start.startUntil(MainTabActivity.class.getName());

        // The screen reached must be MainTabActivity itself, not a subclass.
        assertEquals(MainTabActivity.class, main.getClass());
        // "Local life" exists only in the server's column list.
        assertTrue("home columns from the server", AppStart.settle(
                () -> ScreenTools.visibleTexts(main.getWindow().getDecorView()).contains("Local life")));
    }
}
