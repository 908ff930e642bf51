/*
 * Checks the red packet details screen and the list of received packets reached from it. Setup
 * places a paid order and a matching packet with id 900 in the server's db, so the screens have
 * data to load. The tests open details with a packet id extra and either read what is shown or
 * follow the started Intent. A zero id covers the case where the screen refuses to stay open.
 */
package com.pelmevex.app167925.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import appserver.AppServer;

import com.alibaba.fastjson.JSON;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.RedPacketListActivity;
import com.pelmevex.app167925.activity.redpacket.RedPacketDetailsActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A red packet's details (who took how much) and the list of red packets, from the details screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RedPacketDetailsTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        // Alice paid a packet of 5 yuan for Bob, and Bob opened it
        long now = System.currentTimeMillis() / 1000;
        // The order row is marked paid and uses the same id, 900, as the packet row below, which
        // ties the packet to its payment.
        server.db.getJSONArray("orders").add(JSON.parseObject("{\"order_id\":900,\"uid\":1,\"kind\":\"red_packet\",\"status\":1,\"amount\":\"5.00\",\"time\":" + now + "}"));
        // The packet has one share of 5.00. The single grab by user 2 took all of it, which is why
        // the remaining amount is 0.00.
        server.db.getJSONArray("packages").add(JSON.parseObject("{\"pid\":900,\"uid\":1,\"source\":3,\"source_id\":2,\"num\":1,"
                + "\"sum\":\"5.00\",\"left\":\"0.00\",\"msg\":\"For lunch\",\"time\":" + now + ",\"grabs\":[{\"uid\":2,\"money\":\"5.00\",\"time\":" + now + "}]}"));
    }

    @After
    public void stopServer() {
        ChatSession.logOut();
        server.stop();
    }

    /**
     * The packet id goes in as an int extra. setup runs the full create-to-resume path, so a
     * screen that finishes in onCreate is already finishing when returned.
     */
    private static RedPacketDetailsActivity openDetails(int pid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedPacketDetailsActivity.class);
        intent.putExtra("pid", pid);
        return Robolectric.buildActivity(RedPacketDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void detailsShowWhoTookHowMuch() throws Exception {
        ChatSession.logIn("alice", "alice123");
        final RedPacketDetailsActivity details = openDetails(900);
        // The test waits for the grabber's name, Bob, then checks the message and the 5.00 amount
        // in the same window.
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(details.getWindow().getDecorView()).contains("Bob")));
        List<String> texts = ScreenTools.visibleTexts(details.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("For lunch") && texts.toString().contains("5.00"));
    }

    @Test
    public void listOfReceivedPacketsOpensFromDetails() throws Exception {
        ChatSession.logIn("bob", "bob12345");
        RedPacketDetailsActivity details = openDetails(900);
        // The right-hand title opens the received-packets list. The test builds that list from the
        // recorded Intent.
        details.findViewById(R.id.tv_right_title).performClick();
        Intent open = shadowOf(details).getNextStartedActivity();
        assertEquals(RedPacketListActivity.class.getName(), open.getComponent().getClassName());
        final RedPacketListActivity list = Robolectric.buildActivity(RedPacketListActivity.class, open).setup().get();
        // The list shows the packet as from its sender, Alice.
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(list.getWindow().getDecorView()).contains("From Alice")));
    }

    @Test
    public void detailsWithoutPacketCloseAtOnce() throws Exception {
        ChatSession.logIn("bob", "bob12345");
        // With pid 0 the screen shows the refusal toast and finishes during setup itself, so both
        // are checked straight away without waiting.
        Activity details = openDetails(0);
        assertEquals("pid不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
    }
}
