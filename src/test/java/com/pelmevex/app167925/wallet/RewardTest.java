/*
 * Tests the reward screens with alice logged in and the base settings loaded first. Rewarding goes
 * through the pai detail page: openReward waits for that page's reward button to become visible,
 * taps it and opens RewardActivity from the intent it started. Other tests build RewardActivity
 * from a hand-made RewardDataEntity, check the amount field's input rule, or save the reward text
 * and read it back from both the server and the app's cached gold-level entity.
 */
package com.pelmevex.app167925.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.PaiDetailActivity;
import com.pelmevex.app167925.activity.Pai.RewardActivity;
import com.pelmevex.app167925.activity.Setting.SettingRewardActivity;
import com.pelmevex.app167925.entity.reward.RewardDataEntity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.BaseSettingManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Rewards: the reward text, rewarding a pai post with gold, and the rule on an unchosen amount. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RewardTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        WalletTest.logIn("alice", "alice123");
        // The request is answered asynchronously; settle waits until loadBaseSetting returns
        // something, so each test starts with base settings in hand.
        BaseSettingManager.getInstance().requestBaseSetting();
        AppStart.settle(() -> BaseSettingManager.getInstance().loadBaseSetting() != null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void rewardTextSaved() throws Exception {
        // the main screen loads the user's gold and level, which hold the reward text
        WalletTest.open(MainTabActivity.class, new Intent());
        assertTrue(AppStart.settle(() -> MyApplication.getInstance().getGoldLevelEntity() != null));
        final SettingRewardActivity setting = WalletTest.open(SettingRewardActivity.class, new Intent());
        ((EditText) setting.findViewById(R.id.reward_content)).setText("Thanks a lot!");
        setting.findViewById(R.id.btn_save).performClick();
        // The screen finishes only after saving, so waiting for isFinishing means the server
        // record is ready to read.
        assertTrue(AppStart.settle(setting::isFinishing));
        assertEquals("Thanks a lot!", server.user(1).getString("reward_text"));
        // The in-memory entity changes as well as the server record.
        assertEquals("Thanks a lot!", MyApplication.getInstance().getGoldLevelEntity().getReward_txt());
    }

    private RewardActivity openReward() throws Exception {
        // Pai "3" is the post these tests reward; its reward goes to server user 3.
        final PaiDetailActivity detail = WalletTest.open(PaiDetailActivity.class, new Intent().putExtra("id", "3"));
        assertTrue(AppStart.settle(() -> {
            View b = detail.findViewById(R.id.tv_reward);
            // The reward button may be missing or hidden until the detail has loaded, so null is
            // checked before visibility.
            return b != null && b.getVisibility() == View.VISIBLE;
        }));
        detail.findViewById(R.id.tv_reward).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(RewardActivity.class.getName(), next.getComponent().getClassName());
        return WalletTest.open(RewardActivity.class, next);
    }

    /** The reward goes from Alice's gold to Carol's; the pai's page then counts it. */
    @Test
    public void paiPostRewardedWithGoldAndCounted() throws Exception {
        final RewardActivity reward = openReward();
        reward.findViewById(R.id.ll_gold_num_2).performClick(); // the third step: 10 gold
        shadowOf(Looper.getMainLooper()).idle();
        reward.findViewById(R.id.btn_reward).performClick();
        // 10 gold moves: user 3 reaches 20 and alice drops from 120 to 110; waiting on the
        // receiver first means the transfer is done before alice's total is read.
        assertTrue(AppStart.settle(() -> server.user(3).getIntValue("gold") == 20));
        assertEquals(110, server.user(1).getIntValue("gold"));
        final PaiDetailActivity detail = WalletTest.open(PaiDetailActivity.class, new Intent().putExtra("id", "3"));
        // Opening the page again reloads it, and its counter must now show the one reward.
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(detail.getWindow().getDecorView()).contains("1 people rewarded this")));
    }

    /** A reward offering fewer cash steps than gold steps opens on its cash steps. */
    @Test
    public void fewerCashStepsThanGoldStepsShown() throws Exception {
        RewardDataEntity data = new RewardDataEntity();
        data.setToUid(3);
        data.setUserName("Carol");
        data.setGoldStep(new float[]{1, 5, 10, 20, 50});
        data.setCashStep(new float[]{1, 2, 5});
        data.setOpenGold(true);
        data.setOpenCash(true);
        RewardActivity reward = WalletTest.open(RewardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class).putExtra(RewardActivity.DATA, data));
        // The third slot shows 5, the third of the three cash steps, not 10, the third gold step.
        assertEquals("5", ((TextView) reward.findViewById(R.id.tv_gold_num_2)).getText().toString());
    }

    /** A pasted amount with three decimals keeps its digits up to the second decimal. */
    @Test
    public void pastedAmountCutToTwoDecimals() throws Exception {
        RewardActivity reward = openReward();
        EditText amount = reward.findViewById(R.id.et_gold_num);
        amount.getText().insert(0, "12.345");
        // The extra digit is cut, not rounded: rounding would have given 12.35.
        assertEquals("12.34", amount.getText().toString());
    }

    @Test
    public void noAmountChosenIsCaught() throws Exception {
        RewardActivity reward = openReward();
        // Tapped with no step chosen and nothing typed.
        reward.findViewById(R.id.btn_reward).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("亲，请选择金额", ShadowToast.getTextOfLatestToast());
        // Alice's gold is still 120, so no reward went through.
        assertEquals(120, server.user(1).getIntValue("gold"));
    }
}
