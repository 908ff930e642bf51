/*
 * Checks the gift screens against a fresh server, with the base settings fetched before each test.
 * Each test logs in, edits the seeded users where it needs to, opens a screen through
 * WalletTest.open and waits for server data to show. Screens that another screen starts are opened
 * from the intent that WalletTest.next returns.
 */
package com.pelmevex.app167925.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import appserver.AppServer;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.GiftListActivity;
import com.pelmevex.app167925.activity.My.gift.CashDetailActivity;
import com.pelmevex.app167925.activity.My.gift.GiftIncomeActivity;
import com.pelmevex.app167925.activity.My.gift.MyGiftActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.BaseSettingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Gifts: a target's gift list, the gifts sent, gift income exchanged and its cash details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftScreensTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        BaseSettingManager.getInstance().requestBaseSetting();
        // Waits for the base settings that the gift screens read; its result is not asserted here.
        AppStart.settle(() -> BaseSettingManager.getInstance().loadBaseSetting() != null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void giftListOfAThread() throws Exception {
        WalletTest.logIn("alice", "alice123");
        // nothing in the app opens this list: opened with the extras that it reads
        Intent intent = new Intent().putExtra(GiftListActivity.TARGET_ID, 1).putExtra(GiftListActivity.FROM_TYPE, 1);
        final GiftListActivity list = WalletTest.open(GiftListActivity.class, intent);
        assertTrue(AppStart.settle(() -> WalletTest.shows(list, "Bob")));
        assertTrue("the cake's count and Bob's heat", WalletTest.shows(list, "x1") && WalletTest.shows(list, "10"));
    }

    @Test
    public void giftsSentListed() throws Exception {
        WalletTest.logIn("bob", "bob12345");
        final MyGiftActivity gifts = WalletTest.open(MyGiftActivity.class, new Intent());
        ((ViewPager) gifts.findViewById(R.id.vp_content)).setCurrentItem(1);
        assertTrue(AppStart.settle(() -> WalletTest.shows(gifts, "Alice")));
        assertTrue(WalletTest.shows(gifts, "Cake x1"));
    }

    @Test
    public void giftIncomeExchangedWithItsDetails() throws Exception {
        WalletTest.logIn("alice", "alice123");
        server.user(1).put("gift_gold", 10); // what Bob's cake brought
        final MyGiftActivity gifts = WalletTest.open(MyGiftActivity.class, new Intent());
        assertTrue(AppStart.settle(() -> gifts.findViewById(R.id.rl_layout) != null));
        gifts.findViewById(R.id.rl_layout).performClick();
        final GiftIncomeActivity income = WalletTest.open(GiftIncomeActivity.class, WalletTest.next(gifts));
        assertTrue(AppStart.settle(() -> WalletTest.shows(income, "10")));
        // Only gold came in, so the cash exchange button stays disabled.
        assertFalse("no cash income to exchange", income.findViewById(R.id.tv_cash_money).isEnabled());

        income.findViewById(R.id.tv_cash_gold).performClick();
        // The exchange moves the 10 gift gold into gold, which reaches 128, and leaves gift_gold
        // at 0.
        assertTrue(AppStart.settle(() -> server.user(1).getIntValue("gold") == 128));
        assertEquals(0, server.user(1).getIntValue("gift_gold"));

        WalletScreensTest.later();
        income.findViewById(R.id.tv_gold_cash_detail).performClick();
        Intent toDetail = WalletTest.next(income);
        // The gold detail link must set cash_type to CASH_TYPE_GOLD; the default of -1 makes a
        // missing extra fail.
        assertEquals(GiftIncomeActivity.CASH_TYPE_GOLD, toDetail.getIntExtra("cash_type", -1));
        final CashDetailActivity detail = WalletTest.open(CashDetailActivity.class, toDetail);
        assertTrue(AppStart.settle(() -> WalletTest.shows(detail, "8 Gold")));
    }
}
