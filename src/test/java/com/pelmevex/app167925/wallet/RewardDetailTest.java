/*
 * Opens the reward-detail screen the way a user reaches it from the wallet and checks which reward
 * rows it lists for the logged-in user. openFromWallet waits for the wallet to show that user's
 * balance, taps the reward link, checks the started intent's target and opens the screen from that
 * intent. The last test instead builds the screen directly, rebuilds it as on a rotation and
 * counts its visible list fragments.
 */
package com.pelmevex.app167925.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;

import appserver.AppServer;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.wallet.MyRewardDetailActivity;
import com.pelmevex.app167925.activity.My.wallet.MyWalletDetailActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Reward details: the rewards received and given, from the wallet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RewardDetailTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The balance differs per user, 35.50 for alice and 8.00 for bob, and seeing it means the
     * wallet has loaded before its link is tapped.
     */
    private MyRewardDetailActivity openFromWallet(final String balance) throws Exception {
        final MyWalletDetailActivity wallet = WalletTest.open(MyWalletDetailActivity.class, new Intent());
        assertTrue(AppStart.settle(() -> WalletTest.shows(wallet, balance)));
        wallet.findViewById(R.id.tv_reward_detail).performClick();
        Intent next = WalletTest.next(wallet);
        assertEquals(MyRewardDetailActivity.class.getName(), next.getComponent().getClassName());
        return WalletTest.open(MyRewardDetailActivity.class, next);
    }

    @Test
    public void rewardsReceivedListed() throws Exception {
        WalletTest.logIn("alice", "alice123");
        final MyRewardDetailActivity rewards = openFromWallet("35.50");
        // Alice's received list shows bob's 5-gold reward together with the post's text.
        assertTrue(AppStart.settle(() -> WalletTest.shows(rewards, "+5 Gold")));
        assertTrue(WalletTest.shows(rewards, "Bob"));
        assertTrue(WalletTest.shows(rewards, "Nice post"));
    }

    @Test
    public void rewardsGivenListedOnTheirTab() throws Exception {
        WalletTest.logIn("bob", "bob12345");
        final MyRewardDetailActivity rewards = openFromWallet("8.00");
        // btn_gold switches to the given tab, and the received entry must not be shown alongside
        // it.
        rewards.findViewById(R.id.btn_gold).performClick();
        assertTrue(AppStart.settle(() -> WalletTest.shows(rewards, "-5 Gold")));
        assertTrue(WalletTest.shows(rewards, "Alice"));
        assertFalse(WalletTest.shows(rewards, "+5 Gold"));
    }

    @Test
    public void turnedScreenShowsOneListAtATime() throws Exception {
        WalletTest.logIn("alice", "alice123");
        ActivityController<MyRewardDetailActivity> screen = Robolectric.buildActivity(MyRewardDetailActivity.class).setup();
        // recreate() destroys and rebuilds the activity as a configuration change does, restoring
        // its fragments.
        screen.recreate();
        int shown = 0;
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            // Only fragments in fl_content count; if a restored list and a newly added one were
            // both visible the count would be 2 and the test would fail.
            if (f.getId() == R.id.fl_content && !f.isHidden()) shown++;
        }
        assertEquals(1, shown);
    }
}
