/*
 * Drives the red packet list screen against the local server, whose seeded JSON tables each test
 * edits before logging in and opening the screen. A fresh server starts in startServer and stops
 * in stopServer, so table edits do not carry from one test to the next. Rows are found by their
 * tv_name text, and their buttons are clicked through clickForDialog, which returns the dialog
 * shown under the tag "list". Outcomes are checked both on screen and in the server's tables,
 * where a packet's status reads 2 after a draw with no prize left, 4 after a win and 5 once the
 * prize is confirmed.
 */
package com.pelmevex.app167925.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.RedPacketListActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.wedgit.dialog.RedPacketDialog.OpenRedPacketDialog;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The side menu's red packet list: its first tab lists the packets the user won in the site's activities;
 * a row opens its packet, and a real prize is received by confirming it (with the prize's code).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActivityRedPacketsTest {
    /**
     * Replaced for each test; its db holds the tables that the app's requests read and change.
     */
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
        // setup() creates, starts and resumes the screen in one step; each test waits on its own
        // for the list's first load.
        return Robolectric.buildActivity(RedPacketListActivity.class, intent).setup().get();
    }

    @Test
    public void listShowsTheUsersActivityPackets() throws Exception {
        WalletTest.logIn("alice", "alice123");
        final Activity list = openList();
        // Waits for the packet's name and amount together; the second packet is then checked with
        // no wait, on the same load.
        assertTrue(AppStart.settle(() -> WalletTest.shows(list, "New year lucky draw") && WalletTest.shows(list, "8.88 yuan")));
        assertTrue(WalletTest.shows(list, "Autumn fair"));
    }

    @Test
    public void anotherUserSeesNoneOfThem() throws Exception {
        // Moves the first seeded packet to uid 2 before Bob logs in; he then sees it, while
        // Alice's New year packet stays off his list.
        server.db.getJSONArray("user_envelopes").getJSONObject(0).put("uid", 2);
        WalletTest.logIn("bob", "bob12345");
        final Activity list = openList();
        assertTrue(AppStart.settle(() -> WalletTest.shows(list, "Autumn fair red packet")));
        assertFalse(WalletTest.shows(list, "New year lucky draw"));
    }

    /** The user's second seeded packet, "New year lucky draw" (envelope 2, one thermos cup left). */
    private JSONObject newYearPacket() {
        return server.db.getJSONArray("user_envelopes").getJSONObject(1);
    }

    private static View row(Activity list, String name) {
        return find(list.getWindow().getDecorView(), name);
    }

    /**
     * Depth-first search for a tv_name view with exactly this text. On a match it climbs to the
     * child that sits directly in the RecyclerView, so the caller gets the whole row and can reach
     * its buttons by id. The climb expects every match to lie inside a RecyclerView row.
     */
    private static View find(View v, String name) {
        if (v.getId() == R.id.tv_name && name.equals(((TextView) v).getText().toString())) {
            while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v;
        }
        if (!(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), name);
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks a view of a row and answers the dialog that the row shows (both kinds go under the tag "list"). */
    private static Dialog clickForDialog(Activity list, String name, int viewId) throws Exception {
        // Both the row and its button must exist and be shown before the click, since the list
        // fills in from a server reply; the row is found again for each check and for the click,
        // so no view kept from an earlier layout is used.
        assertTrue(AppStart.settle(() -> row(list, name) != null && row(list, name).findViewById(viewId).isShown()));
        row(list, name).findViewById(viewId).performClick();
        // Runs the queued main-thread work, including the fragment transaction that shows the
        // dialog, so the tag lookup below finds it.
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) ((RedPacketListActivity) list).getSupportFragmentManager().findFragmentByTag("list")).getDialog();
    }

    @Test
    public void openingAPacketWinsItsPrize() throws Exception {
        WalletTest.logIn("alice", "alice123");
        final Activity list = openList();
        final Dialog open = clickForDialog(list, "New year lucky draw", R.id.ll_receive);
        // Clicking goldRotationView draws the packet; the dialog then shows the prize and its shop
        // from the server's reply.
        open.findViewById(R.id.goldRotationView).performClick();
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(open.getWindow().getDecorView()).contains("Thermos cup")));
        assertTrue(ScreenTools.visibleTexts(open.getWindow().getDecorView()).contains("Night market tea shop"));
        // The draw marks the packet won (status 4) and takes the last thermos cup from envelope
        // 2's first item, leaving left at 0.
        assertEquals(4, newYearPacket().getIntValue("status"));
        assertEquals(0, server.db.getJSONArray("envelopes").getJSONObject(1).getJSONArray("items").getJSONObject(0).getIntValue("left"));
        // the list's row now asks the user to confirm receiving the cup
        open.dismiss();
        assertTrue(AppStart.settle(() -> row(list, "New year lucky draw").findViewById(R.id.tv_confirm_receive).isShown()));
        assertTrue(WalletTest.shows(list, "Thermos cup"));
    }

    @Test
    public void aPacketWithNoPrizeLeftShowsTheActivitysWords() throws Exception {
        // Empties the prize's stock before the draw, so the same click ends in the no-prize words
        // and status 2 instead of 4.
        server.db.getJSONArray("envelopes").getJSONObject(1).getJSONArray("items").getJSONObject(0).put("left", 0);
        WalletTest.logIn("alice", "alice123");
        final Dialog open = clickForDialog(openList(), "New year lucky draw", R.id.ll_receive);
        open.findViewById(R.id.goldRotationView).performClick();
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(open.getWindow().getDecorView())
                .contains("No prize this time, thanks for joining")));
        assertEquals(2, newYearPacket().getIntValue("status"));
    }

    /** A packet list that comes empty gets the dialog's toast, and no dialog stays open. */
    @Test
    public void anEmptyPacketListShowsTheToastAndNoDialog() throws Exception {
        RedPacketListActivity list = (RedPacketListActivity) openList();
        // Called directly with an empty list and the tag the rows use, so the lookup below checks
        // the same tag.
        new OpenRedPacketDialog().showPackets(new ArrayList<>(), list.getSupportFragmentManager(), "list");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("红包数据异常", ShadowToast.getTextOfLatestToast());
        assertNull(list.getSupportFragmentManager().findFragmentByTag("list"));
    }

    @Test
    public void receivingARealPrizeNeedsItsCode() throws Exception {
        // Puts the New year packet straight into the won state with prize 0 and real_code 1, so
        // its row offers confirm receive without a draw first.
        JSONObject won = newYearPacket();
        won.put("status", 4);
        won.put("prize", 0);
        won.put("real_code", 1);
        WalletTest.logIn("alice", "alice123");
        final Activity list = openList();
        final Dialog check = clickForDialog(list, "New year lucky draw", R.id.tv_confirm_receive);
        EditText code = check.findViewById(R.id.et_code);
        // 1111 is not the packet's code, so the check fails: status stays 4 and the code dialog
        // stays open.
        code.setText("1111");
        check.findViewById(R.id.tv_confirm).performClick();
        // The closed ProgressDialog shows the failed request was answered; checking status before
        // that could pass before the server replied.
        assertTrue(AppStart.settle(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(4, won.getIntValue("status"));
        assertTrue(check.isShowing());

        code.setText("8866");
        // Lets the text change be handled before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        check.findViewById(R.id.tv_confirm).performClick();
        // 8866 is accepted: status turns 5 and the dialog closes, and the row then hides its
        // confirm button.
        assertTrue(AppStart.settle(() -> won.getIntValue("status") == 5 && !check.isShowing()));
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertTrue(AppStart.settle(() -> !row(list, "New year lucky draw").findViewById(R.id.tv_confirm_receive).isShown()));
    }
}
