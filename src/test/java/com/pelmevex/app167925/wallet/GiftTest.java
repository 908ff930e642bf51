/*
 * Sends gifts from a profile's GiftDialog against a fresh server, with alice logged in and the
 * base settings loaded first. pickGift opens user 3's home page, opens the dialog from its ll_like
 * button and taps a gift by name. Each test then presses give and checks where the gift went: a
 * gift log and a gold charge, a dialog asking for more gold, or an order and the payment screen.
 * logsFrom counts gift_logs rows by sender, so a send that stops short leaves the count at 0.
 */
package com.pelmevex.app167925.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.activity.My.gift.MyGiftActivity;
import com.pelmevex.app167925.activity.My.wallet.PayActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.wedgit.dialog.TitleItemsDialog;
import com.pelmevex.app167925.wedgit.dialog.gift.GiftDialog;
import com.pelmevex.app167925.tools.ScreenTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Gifts: sending one from a profile (GiftDialog), the rules of paying for it, the gifts received. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        WalletTest.logIn("alice", "alice123");
        // the base settings (gold name, buying gold), as the start screen loads them
        BaseSettingManager.getInstance().requestBaseSetting();
        AppStart.settle(() -> BaseSettingManager.getInstance().loadBaseSetting() != null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens Carol's home page, its gift button, and picks the gift in the dialog. */
    private GiftDialog pickGift(String name) throws Exception {
        // User 3 is passed as a String; the wait for the profile's text is not asserted.
        Intent intent = new Intent().putExtra(PersonHomeActivity.USER_ID, "3");
        final PersonHomeActivity home = WalletTest.open(PersonHomeActivity.class, intent);
        AppStart.settle(() -> WalletTest.shows(home, "Writes code"));
        home.findViewById(R.id.ll_like).performClick();
        // Idling commits the dialog fragment, so it is found among the fragments below; get()
        // throws if no GiftDialog was added.
        shadowOf(Looper.getMainLooper()).idle();
        final GiftDialog dialog = (GiftDialog) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GiftDialog).findFirst().get();
        assertTrue("gifts listed", AppStart.settle(() ->
                ScreenTools.withText(dialog.getDialog().getWindow().getDecorView(), name) != null));
        View v = ScreenTools.withText(dialog.getDialog().getWindow().getDecorView(), name);
        // Climbs from the gift's name to the cell that takes the click.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private int logsFrom(int uid) {
        int n = 0;
        for (Object o : server.list("gift_logs")) {
            if (((JSONObject) o).getIntValue("from") == uid) n++;
        }
        return n;
    }

    @Test
    public void goldGiftSentFromProfile() throws Exception {
        GiftDialog dialog = pickGift("Cake");
        dialog.getDialog().findViewById(R.id.btn_give).performClick();
        // One log from uid 1 shows the send went through; 110 is alice's seeded gold less the
        // cake's price, and the latest log goes to user 3.
        assertTrue("sent", AppStart.settle(() -> logsFrom(1) == 1));
        assertEquals(110, server.user(1).getIntValue("gold"));
        JSONObject log = server.list("gift_logs").getJSONObject(server.list("gift_logs").size() - 1);
        assertEquals(3, log.getIntValue("to"));
    }

    @Test
    public void tooLittleGoldAsksToEarnOrBuy() throws Exception {
        // 5 gold is below the cake's price, so giving opens a TitleItemsDialog instead, and no log
        // or charge follows.
        server.user(1).put("gold", 5);
        GiftDialog dialog = pickGift("Cake");
        dialog.getDialog().findViewById(R.id.btn_give).performClick();
        assertTrue(AppStart.settle(() -> ShadowDialog.getLatestDialog() instanceof TitleItemsDialog));
        assertEquals(0, logsFrom(1));
        assertEquals(5, server.user(1).getIntValue("gold"));
    }

    @Test
    public void cashGiftGoesToPayment() throws Exception {
        GiftDialog dialog = pickGift("Car");
        dialog.getDialog().findViewById(R.id.btn_give).performClick();
        final Activity host = dialog.getActivity();
        // A one-slot array lets the lambda keep the intent it found, since a lambda cannot assign
        // a local variable.
        final Intent[] next = new Intent[1];
        assertTrue(AppStart.settle(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null));
        assertEquals(PayActivity.class.getName(), next[0].getComponent().getClassName());
        // pay_info carries the new order's id; the order holds 6.00, and no gift is logged before
        // payment.
        assertEquals("6.00", server.find("orders", "order_id", next[0].getIntExtra("pay_info", 0)).getString("amount"));
        assertEquals(0, logsFrom(1));
    }

    @Test
    public void eightGiftsFillOnePage() throws Exception {
        // Adds gifts 4 to 8 after the seeded ones, each costing 1 gold; Gift8 being clickable
        // shows that the last one is listed.
        for (int gid = 4; gid <= 8; gid++) {
            server.list("gift_catalog").add(JSONObject.parseObject("{\"gid\": " + gid + ", \"name\": \"Gift" + gid
                    + "\", \"cover\": \"\", \"cash\": \"0\", \"gold\": 1, \"hot\": 0, \"type\": 1}"));
        }
        GiftDialog dialog = pickGift("Gift8");
        // They all fit on one pager page, so the page indicator is hidden.
        assertEquals(1, ((ViewPager) dialog.getDialog().findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(View.INVISIBLE, dialog.getDialog().findViewById(R.id.circleIndicator).getVisibility());
    }

    @Test
    public void receivedGiftsListed() throws Exception {
        // With no page switch, the screen's opening page lists Bob, who sent alice a gift in the
        // seed data.
        final MyGiftActivity gifts = WalletTest.open(MyGiftActivity.class, new Intent());
        assertTrue(AppStart.settle(() -> WalletTest.shows(gifts, "Bob")));
    }
}
