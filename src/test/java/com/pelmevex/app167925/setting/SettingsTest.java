/*
 * Robolectric tests that drive the settings screen and the screens it opens. Each test checks
 * three things: what a click stores in the app's settings singletons, what it sends to a local
 * test server, and what it shows. Screens are built directly or reached from the launcher through
 * AppStart, and every controller goes into OPENED so tearDown can destroy them all. open() clicks
 * a view, takes the intent that the click started and builds that activity from it, so tests chain
 * screens the same way the app does. setUp and tearDown reset the state that lasts between tests:
 * the session, the stored font scale, Robolectric's clock and the server.
 */
package com.pelmevex.app167925.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import appserver.AppServer;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.MyApplication;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.SessionManager;
import com.pelmevex.app167925.activity.AboutUsActivity;
import com.pelmevex.app167925.activity.Forum.ForumPublishActivity;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.My.wallet.MyWalletDetailActivity;
import com.pelmevex.app167925.activity.My.wallet.MyWalletRechargeActivity;
import com.pelmevex.app167925.activity.Setting.ChangePasswordActivity;
import com.pelmevex.app167925.activity.Setting.DisclaimerActivity;
import com.pelmevex.app167925.activity.Setting.SettingAccountActivity;
import com.pelmevex.app167925.activity.Setting.SettingAppFontSizeActivity;
import com.pelmevex.app167925.activity.Setting.SettingEMChatActivity;
import com.pelmevex.app167925.activity.Setting.SettingNotificationActivity;
import com.pelmevex.app167925.activity.Setting.SettingRewardActivity;
import com.pelmevex.app167925.activity.Setting.SettingVideoActivity;
import com.pelmevex.app167925.activity.SettingActivity;
import com.pelmevex.app167925.entity.gold.ResultGoldLevelEntity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.AppSettings;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.ConfirmDialog3;

import androidx.test.platform.app.InstrumentationRegistry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import java.time.Duration;
import org.robolectric.shadows.ShadowSystemClock;
import java.util.ArrayList;
import java.util.Collections;
import android.support.v7.widget.RecyclerView;
import java.util.List;
import org.robolectric.android.controller.ActivityController;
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

/** The settings screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {
    /**
     * Started in setUp and stopped in tearDown. Tests read what the app sent through its user(),
     * find() and db members.
     */
    private AppServer server;

    /** Activities the test opened: destroyed after each test, as the app's static activity list expects. */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * Creates, starts and resumes an activity from the given intent. The controller is listed
     * before setup runs, so a screen whose setup throws is still closed by closeAll.
     */
    static <T extends Activity> T build(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        OPENED.add(controller);
        return controller.setup().get();
    }

    /**
     * For screens that need no extras; the null intent is handed on to Robolectric as it is.
     */
    static <T extends Activity> T build(Class<T> cls) {
        return build(cls, null);
    }

    /**
     * Takes each listed screen through pause, stop and destroy, then empties the list so the next
     * test starts with none. A RuntimeException from one controller is swallowed, so the remaining
     * screens are still closed.
     */
    static void closeAll() {
        for (ActivityController<?> controller : OPENED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that its own code already closed
            }
        }
        OPENED.clear();
    }

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        // the click debouncers keep the time of the last click across test classes
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        // Starts each test logged out, even when an earlier test class left a session behind.
        UserSession.getInstance().clearUserData();
    }

    @After
    public void tearDown() {
        // Runs pending main-looper work first, so tasks posted by the test's last click finish
        // before their activities are destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        closeAll();
        // the session is static: the next test classes start logged out
        UserSession.getInstance().clearUserData();
        // chosenFontSizeIsUsedByTheNextScreens stores 1.48 under "font"; putting back 1.0 keeps
        // screens built by later tests at the normal scale.
        AppSettings.getInstance().putFloat("font", 1.0f);
        server.stop();
    }

    /**
     * Runs only the tasks already due on Robolectric's clock and does not move the clock.
     * AppStart.settle instead advances the clock 200 ms per round.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in as alice on the app's log-in screen. */
    private static void logInAlice() throws Exception {
        // The intent carries "fill_account" set to false, and the username and password are typed
        // below in either case.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("fill_account", false);
        Activity login = build(LoginActivity.class, intent);
        ((EditText) login.findViewById(R.id.username)).setText("alice");
        ((EditText) login.findViewById(R.id.password)).setText("alice123");
        // Runs any work that the two setText calls posted before the button is clicked.
        idle();
        login.findViewById(R.id.btn_login).performClick();
        // The log-in answer comes back on another thread, so the test polls for up to AppStart's
        // 20 seconds of real time and fails if the session never reports logged in. Each
        // getNextStartedActivity call in the loop below removes one queued intent, so the loop
        // ends once the queue is empty.
        assertTrue(AppStart.settle(() -> UserSession.getInstance().isLoggedIn()));
        // the screens that the log-in opened are not the ones under test
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Clicks a row of a screen and opens the screen that the app starts from it. */
    private static Activity open(Activity from, int row) {
        // Lets work posted during the screen's setup run before the row is clicked.
        idle();
        from.findViewById(row).performClick();
        // Removes the next queued started intent. If the click started nothing, next is null and
        // classOf fails with a NullPointerException on getComponent.
        Intent next = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) classOf(next);
        // The screen is built from the very intent the app sent, so its extras (such as "fid" for
        // the publish screen) reach it, and it is added to OPENED for closeAll.
        Activity screen = build(cls, next);
        // Lets the new screen's posted start-up work run before the caller reads its views.
        idle();
        return screen;
    }

    /**
     * Turns an intent's explicit component into its class. A class name that cannot be loaded
     * becomes an AssertionError, so callers need no checked-exception handling.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The settings screen built on its own, without the launcher or a log-in. Tests that need a
     * session or the base settings call logInAlice or settingsFromTheStart instead.
     */
    private static Activity settings() {
        return build(SettingActivity.class);
    }

    /** The launcher leads to the main screen; Alice logs in, and the main screen fetches and keeps the base settings again. */
    private static Activity mainFromTheStart() throws Exception {
        // The PrintStream writes into a byte buffer that nothing reads, so the screen texts
        // AppStart prints are dropped. Passing OPENED lets closeAll also destroy the start screen
        // and every other screen AppStart opened on the way. startUntil follows at most five
        // further screens.
        Activity main = new AppStart(new PrintStream(new ByteArrayOutputStream()), OPENED)
                .startUntil(MainTabActivity.class.getName());
        logInAlice();
        // Polls, up to the same 20 seconds, until the base settings can be loaded again after the
        // log-in.
        assertTrue(AppStart.settle(() -> BaseSettingManager.getInstance().loadBaseSetting() != null));
        return main;
    }

    /** The settings screen, from the main screen's side menu. */
    private static Activity settingsFromTheStart() throws Exception {
        // Clicks the main screen's side-menu row, so the settings screen runs in a logged-in app
        // whose base settings are loaded.
        return open(mainFromTheStart(), R.id.tv_setting);
    }

    /** The publish screen that the settings' Feedback row opens. */
    private static Activity feedbackFromTheStart() throws Exception {
        return open(settingsFromTheStart(), R.id.setting_feed_back);
    }

    @Test
    public void clearingTheCacheDeletesCachedFiles() throws Exception {
        // An empty file is enough, because the test checks only that the file is gone.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.bin");
        new FileOutputStream(cached).close();
        Activity settings = settings();
        // The click is expected to show a ConfirmDialog; pressing its confirm button on the next
        // line starts the clearing.
        settings.findViewById(R.id.setting_clear_cache).performClick();
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        // Polls until the file no longer exists rather than asserting once, because the deletion
        // need not finish within the click.
        assertTrue(AppStart.settle(() -> !cached.exists()));
    }

    @Test
    public void notificationSwitchesTurnSoundAndVibrationOff() throws Exception {
        Activity screen = open(settings(), R.id.setting_notification);
        assertEquals(SettingNotificationActivity.class, screen.getClass());
        screen.findViewById(R.id.setting_umeng_sound_togglebutton).performClick();
        // Lets the sound switch's posted work finish before the vibration switch is tapped.
        idle();
        screen.findViewById(R.id.setting_umeng_push_sock_togglebutton).performClick();
        // Both settings must be off in two places, the app-wide notification flags and the chat
        // model reached through SessionManager, so one tap on each switch has to update both.
        assertFalse(MyApplication.getInstance().isNotificaitonSoundEnable());
        assertFalse(MyApplication.getInstance().isNotificaitonVibrateEnable());
        assertFalse(SessionManager.getInstance().getEaseModel().isMsgSoundEnabled());
        assertFalse(SessionManager.getInstance().getEaseModel().isMsgVibrateEnabled());
    }

    @Test
    public void chosenFontSizeIsUsedByTheNextScreens() throws Exception {
        Activity screen = open(settings(), R.id.setting_font);
        assertEquals(SettingAppFontSizeActivity.class, screen.getClass());
        ((SeekBar) screen.findViewById(R.id.seekBar)).setProgress(70);
        screen.findViewById(R.id.rl_finish).performClick();
        // Finishing must start the main screen again instead of only closing the font screen.
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(1.48f, AppSettings.getInstance().getFloat("font", 1.0f), 0.001f);
        // A screen built after the change must take the stored value as its configuration's
        // fontScale (1.48 within 0.001), so the choice reaches later activities and not only the
        // font screen.
        Activity next = build(SettingVideoActivity.class);
        assertEquals(1.48f, next.getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void videoAutoplaySwitchIsKept() throws Exception {
        Activity screen = open(settings(), R.id.rl_setting_video);
        assertEquals(SettingVideoActivity.class, screen.getClass());
        // The switch reads on before the tap; one tap must store off.
        assertTrue(AppSettings.getInstance().isVideoEnabled());
        screen.findViewById(R.id.setting_video_togglebutton).performClick();
        assertFalse(AppSettings.getInstance().isVideoEnabled());
    }

    @Test
    public void chatSettingsListTheServersNoticesAndStoreChanges() throws Exception {
        logInAlice();
        Activity screen = open(settings(), R.id.setting_message);
        assertEquals(SettingEMChatActivity.class, screen.getClass());
        // Polls the whole window until the server's first notice, "Replies", is shown.
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(screen.getWindow().getDecorView()).contains("Replies")));
        screen.findViewById(R.id.setting_easemob_msg_speaker_togglebutton).performClick();
        assertFalse(SessionManager.getInstance().getEaseModel().isMsgSpeakerEnabled());
        // the first row ("Replies", item 1) is on: turning it off makes the server ignore it
        screen.findViewById(R.id.setting_togglebutton).performClick();
        // Polls user 1's record on the server until "alert_ignored" exists and contains item 1.
        // The null check comes first because the array can be absent before the first change.
        assertTrue(AppStart.settle(() -> server.user(1).getJSONArray("alert_ignored") != null
                && server.user(1).getJSONArray("alert_ignored").contains(1)));
    }

    @Test
    public void chatSettingSwitchKeepsItsStateWhenScrolledBackIntoView() throws Exception {
        // Adds 27 notices, items 4 to 30, to the server's list. The list is then long enough that
        // scrolling to position 29 takes row 0 off screen, and its view can be reused for another
        // notice.
        for (int i = 4; i <= 30; i++) {
            server.db.getJSONArray("alert_items").add(com.alibaba.fastjson.JSONObject.parseObject("{\"item\": " + i + ", \"item_name\": \"Notice " + i + "\"}"));
        }
        logInAlice();
        Activity screen = open(settings(), R.id.setting_message);
        RecyclerView rows = screen.findViewById(R.id.recyclerView_emchat);
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(rows).contains("Replies")));
        // "Replies" turned off, then scrolled out of view and back
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.setting_togglebutton).performClick();
        assertTrue(AppStart.settle(() -> server.user(1).getJSONArray("alert_ignored") != null
                && server.user(1).getJSONArray("alert_ignored").contains(1)));
        // Scrolls to the far end and back, idling after each scroll, so the first row is bound
        // again from the adapter's data.
        rows.scrollToPosition(29);
        shadowOf(Looper.getMainLooper()).idle();
        rows.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // a tap on the switch shown now turns "Replies" on again
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.setting_togglebutton).performClick();
        // Passes only if the second tap turns item 1 back on, which means the rebound switch still
        // showed the change made before the scroll.
        assertTrue(AppStart.settle(() -> !server.user(1).getJSONArray("alert_ignored").contains(1)));
    }

    @Test
    public void chatSettingsListEachNoticeOnceAfterALogInWhileOpen() throws Exception {
        logInAlice();
        Activity screen = open(settings(), R.id.setting_message);
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(screen.getWindow().getDecorView()).contains("Replies")));
        RecyclerView rows = screen.findViewById(R.id.recyclerView_emchat);
        // Kept to tell whether the second log-in put a new adapter on the list.
        RecyclerView.Adapter<?> first = rows.getAdapter();
        // the log-in tells the open screen to load its list again
        logInAlice();
        // The wait ends when a new adapter shows "Replies" exactly once, or early as soon as
        // "Replies" appears more than once. Its result is ignored and the assertion below decides.
        // For example, a reload that adds the rows again gives a count of 2, which stops the wait
        // at once and then fails assertEquals.
        AppStart.settle(() -> rows.getAdapter() != first
                && Collections.frequency(ScreenTools.visibleTexts(rows), "Replies") == 1
                || Collections.frequency(ScreenTools.visibleTexts(rows), "Replies") > 1);
        // Counts over the whole window, not only the RecyclerView.
        assertEquals(1, Collections.frequency(ScreenTools.visibleTexts(screen.getWindow().getDecorView()), "Replies"));
    }

    /**
     * Goes from settings to the account screen, then to the change-password screen, types the old
     * password and the new one twice, and taps next. It returns without waiting, so callers poll
     * for the server's answer themselves. A log-in must come first.
     */
    private static Activity changePassword(String old, String newPassword) throws Exception {
        Activity account = open(settings(), R.id.rl_setting_account);
        assertEquals(SettingAccountActivity.class, account.getClass());
        Activity screen = open(account, R.id.ll_change_password);
        assertEquals(ChangePasswordActivity.class, screen.getClass());
        ((EditText) screen.findViewById(R.id.et_password_old)).setText(old);
        ((EditText) screen.findViewById(R.id.et_password_new)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.et_password_again)).setText(newPassword);
        idle();
        screen.findViewById(R.id.btn_next).performClick();
        return screen;
    }

    @Test
    public void unboundPlatformsShowTheBindButton() throws Exception {
        logInAlice();
        Activity account = open(settings(), R.id.rl_setting_account);
        // Each of the three platform bind buttons must show the same label, have a background and
        // be shown, as the account screen does for an account bound to none of them.
        for (int id : new int[]{R.id.tv_bind_qq, R.id.tv_bind_wx, R.id.tv_bind_weibo}) {
            TextView button = account.findViewById(id);
            assertEquals("\u7ed1\u5b9a", button.getText().toString());
            assertTrue(button.getBackground() != null && button.isShown());
        }
    }

    @Test
    public void changingThePasswordStoresTheNewOneAndEndsOnTheLogInScreen() throws Exception {
        // The main screen is opened through the launcher because the last step delivers an intent
        // to this running instance.
        Activity main = mainFromTheStart();
        Activity screen = changePassword("alice123", "alice456");
        // Polls until the server holds the new password, then until the session has ended.
        assertTrue(AppStart.settle(() -> "alice456".equals(server.user(1).getString("password"))));
        assertTrue("the user must log in again", AppStart.settle(() -> !UserSession.getInstance().isLoggedIn()));
        ((ConfirmDialog3) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        // The confirm button starts the main screen again; Robolectric only queues that intent.
        Intent back = shadowOf(screen).getNextStartedActivity();
        // the manifest's singleTask hands the intent to the running main screen, as a device does
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // Robolectric does not route a started intent to an existing singleTask instance, so the
        // test calls the main screen's onNewIntent itself.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, back);
        // Advances the looper clock by one second so that work the main screen posts with a delay
        // after the new intent runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongOldPasswordShowsTheServersText() throws Exception {
        logInAlice();
        // "not-hers1" is not user 1's password, so the server must refuse the change.
        Activity screen = changePassword("not-hers1", "alice456");
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(screen.getWindow().getDecorView()).contains("wrong password")));
        // The refused change must leave the stored password as it was.
        assertEquals("alice123", server.user(1).getString("password"));
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensTheDisclaimer() throws Exception {
        Activity about = open(settings(), R.id.setting_app_info);
        assertEquals(AboutUsActivity.class, about.getClass());
        String name = ((TextView) about.findViewById(R.id.name_and_version)).getText().toString();
        // Expects the app name followed directly by "v" and the version, with no space between
        // them.
        assertEquals(about.getString(R.string.app_name) + "v3.2.0", name);
        Activity disclaimer = open(about, R.id.disclaimer);
        assertEquals(DisclaimerActivity.class, disclaimer.getClass());
        String text = ((TextView) disclaimer.findViewById(R.id.tv_disclaimer)).getText().toString();
        // Checks only that the disclaimer text is not blank.
        assertFalse(text.trim().isEmpty());
    }

    @Test
    public void feedbackOpensTheFeedbackBoardsPublishScreen() throws Exception {
        Activity publish = feedbackFromTheStart();
        assertEquals(ForumPublishActivity.class, publish.getClass());
        // The board id "22" must arrive in the intent that the Feedback row started, and the
        // screen must show the board's name as its title.
        assertEquals("22", publish.getIntent().getStringExtra("fid"));
        assertEquals("Feedback", ((TextView) publish.findViewById(R.id.publish_forum_title)).getText().toString());
    }

    @Test
    public void untitledThreadIsRefusedWhereTitlesAreNeeded() throws Exception {
        Activity publish = feedbackFromTheStart();
        // Fills only the first text field inside the content list and leaves the title empty.
        ScreenTools.first(publish.findViewById(R.id.rv_add_content), EditText.class).setText("A dark mode, please.");
        publish.findViewById(R.id.tv_forum_publish).performClick();
        assertEquals(publish.getString(R.string.forum_title_msg), ShadowToast.getTextOfLatestToast());
        // No service was started, so nothing was sent for publishing.
        assertEquals(null, shadowOf(publish).getNextStartedService());
    }

    @Test
    public void rewardSettingsRowShowsAndOpens() throws Exception {
        Activity settings = settingsFromTheStart();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_setting_reward).getVisibility());
        assertEquals(SettingRewardActivity.class, open(settings, R.id.rl_setting_reward).getClass());
    }

    @Test
    public void blankRewardTextSavesTheDefaultThatTheFieldShowsWhole() throws Exception {
        Activity settings = settingsFromTheStart();
        // Waits for the kept gold level before opening the reward screen, so the screen starts
        // with a level as it does in use.
        assertTrue(AppStart.settle(() -> MyApplication.getInstance().getGoldLevelEntity() != null));
        Activity reward = open(settings, R.id.rl_setting_reward);
        ((EditText) reward.findViewById(R.id.reward_content)).setText("   ");
        reward.findViewById(R.id.btn_save).performClick();
        // Saving finishes the screen; the test polls for that instead of asserting at once.
        assertTrue(AppStart.settle(reward::isFinishing));
        // Reopened from the same settings screen. The field must hold the whole default title
        // string, which shows that the default was saved rather than the blank text.
        EditText field = open(settings, R.id.rl_setting_reward).findViewById(R.id.reward_content);
        assertEquals(settings.getString(R.string.default_reward_setting_title), field.getText().toString());
    }

    @Test
    public void rewardScreenOpensWhenTheKeptLevelHasNoRewardText() throws Exception {
        // An entity with no fields set. Building the screen must not throw, and its field then
        // shows empty text.
        MyApplication.getInstance().setGoldLevelEntity(new ResultGoldLevelEntity.GoldLevelEntity());
        Activity reward = build(SettingRewardActivity.class);
        assertEquals("", ((EditText) reward.findViewById(R.id.reward_content)).getText().toString());
    }

    @Test
    public void checkForUpdatesAtTheLatestVersionShowsTheServersText() throws Exception {
        settingsFromTheStart().findViewById(R.id.setting_update).performClick();
        // The toast text comes from the server's answer, so the test polls for it.
        assertTrue(AppStart.settle(() -> "You are using the latest version".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void rechargeShowsTheServersMinimum() throws Exception {
        // The wallet is opened from the main screen, not from settings.
        Activity wallet = open(mainFromTheStart(), R.id.ll_wallet);
        assertEquals(MyWalletDetailActivity.class, wallet.getClass());
        Activity recharge = open(wallet, R.id.btn_recharge);
        assertEquals(MyWalletRechargeActivity.class, recharge.getClass());
        String hint = ((TextView) recharge.findViewById(R.id.tv_pay_charge_min)).getText().toString();
        // The hint is used as the failure message, so a failing run shows the text that was
        // displayed.
        assertTrue(hint, hint.contains("1.00"));
    }

    @Test
    public void aboutUsAnswersTheChannelCodeAndTheLogoTap() throws Exception {
        Activity about = open(settingsFromTheStart(), R.id.setting_app_info);
        ((EditText) about.findViewById(R.id.chanel)).setText("store-7");
        about.findViewById(R.id.send).performClick();
        // Polls until the screen hides its content view after the channel code has been sent.
        assertTrue(AppStart.settle(() -> about.findViewById(R.id.content).getVisibility() == View.GONE));
        // The server must hold an install record with the channel code typed above.
        assertTrue(server.find("installs", "channel", "store-7") != null);
        // the channel's report made this install known
        about.findViewById(R.id.ll_logo).performClick();
        // The expected toast depends on the install record created by the channel report above.
        assertTrue(AppStart.settle(() -> "您不是第一次安装".equals(ShadowToast.getTextOfLatestToast())));
    }
}
