package com.pelmevex.app167925.wallet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import appserver.AppServer;

import com.pelmevex.app167925.activity.My.RedPacketListActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The side menu's red packet list: its first tab lists the packets the user won in the site's activities. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActivityRedPacketsTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Activity openList() {
        // as the main screen's side menu opens it: no extras
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPacketListActivity.class);
        return Robolectric.buildActivity(RedPacketListActivity.class, intent).setup().get();
    }

    @Test
    public void listShowsTheUsersActivityPackets() throws Exception {
        WalletTest.logIn("alice", "alice123");
        final Activity list = openList();
        assertTrue(AppStart.settle(() -> WalletTest.shows(list, "New year lucky draw") && WalletTest.shows(list, "8.88 yuan")));
        assertTrue(WalletTest.shows(list, "Autumn fair"));
    }

    @Test
    public void anotherUserSeesNoneOfThem() throws Exception {
        server.db.getJSONArray("user_envelopes").getJSONObject(0).put("uid", 2);
        WalletTest.logIn("bob", "bob12345");
        final Activity list = openList();
        assertTrue(AppStart.settle(() -> WalletTest.shows(list, "Autumn fair red packet")));
        assertFalse(WalletTest.shows(list, "New year lucky draw"));
    }
}
