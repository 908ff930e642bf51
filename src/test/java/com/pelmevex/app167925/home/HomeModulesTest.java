package com.pelmevex.app167925.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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

    /** A module that the server sends without its data is left out, and the home column shows its other modules. */
    @Test
    public void homeTabSkipsModuleWithoutData() throws Exception {
        server.list("modules").add(0, new JSONObject().fluentPut("tab_id", 1).fluentPut("type", 206).fluentPut("line", 1));
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup();
        final Activity main = controller.get();
        boolean shown = AppStart.settle(() -> ScreenTools.visibleTexts(main.getWindow().getDecorView())
                .contains("The night market opens on Friday"));
        assertTrue("home modules: " + ScreenTools.visibleTexts(main.getWindow().getDecorView()), shown);
        controller.pause().stop().destroy();
    }
}
