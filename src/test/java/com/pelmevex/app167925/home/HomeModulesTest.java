package com.pelmevex.app167925.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import appserver.AppServer;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tab's info-flow column shows the modules that the server lists for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeModulesTest {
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
    public void homeTabShowsServerModules() throws Exception {
        final Activity main = new AppStart(new PrintStream(new ByteArrayOutputStream())).startUntil(MainTabActivity.class.getName());
        // "The night market opens on Friday" is a notice, "Weather" a service entrance of the home column's modules.
        boolean shown = AppStart.settle(() -> {
            List<String> t = ScreenTools.visibleTexts(main.getWindow().getDecorView());
            return t.contains("The night market opens on Friday") && t.contains("Weather");
        });
        assertTrue("home modules: " + ScreenTools.visibleTexts(main.getWindow().getDecorView()), shown);
    }
}
