/*
 * Robolectric tests on a fixed 360x640dp xhdpi screen that run app screens against a local
 * AppServer, started before each test with the user "alice" logged in through the real AccountApi.
 * Each test builds an activity and passes conditions on its views to AppStart.settle, asserting
 * the result, until loaded data shows. It then drives taps, drags or back presses and checks the
 * started intents, the dialogs, the view positions or the visible texts. The session is cleared
 * both before login and after each test, so no test inherits another's login.
 */
package com.pelmevex.app167925.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Chat.RadarActivity;
import com.pelmevex.app167925.activity.ViewHistoryActivity;
import com.pelmevex.app167925.activity.My.PersonHomeActivity;
import com.pelmevex.app167925.activity.Pai.PaiPublishActivity;
import com.pelmevex.app167925.activity.Pai.PaiTagActivity;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.UsersEntity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.LoginManager;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.wedgit.PublishChoiceDialog;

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

import java.util.HashSet;
import java.util.Set;

/** The widgets as the app's screens use them: the publish choices, the side menu's drag and level, the radar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WidgetsTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // Kept in a field so stopServer can stop it and tests can edit its state (server.db)
        // before building a screen.
        server = TestServer.start();
        // Starting logged out means isLoggedIn at the settle below can only turn true through this
        // login.
        UserSession.getInstance().clearUserData();
        new AccountApi<UsersEntity>().login("alice", "alice123", new ApiCallback<UsersEntity>() {
            @Override
            public void onSuccess(UsersEntity entity) {
                // ret 0 is the success value that AppServer.ok always puts in an answer; any
                // failure ret leaves the session logged out, and the assertion below then fails.
                if (entity.getRet() == 0) {
                    LoginManager.onLoginSuccess(RuntimeEnvironment.getApplication(), entity);
                }
            }
        });
        // The callback may arrive later than login() returns, so the test waits on the session
        // instead of checking right away.
        assertTrue(AppStart.settle(() -> UserSession.getInstance().isLoggedIn()));
    }

    @After
    public void stopServer() {
        // Cleared before stopping so the next test's login starts from nothing.
        UserSession.getInstance().clearUserData();
        server.stop();
    }

    private static Dialog openPublishChoice(Activity page) {
        // Runs the work pending on the main looper before the tap, so the icon's click handler
        // acts on a screen that has finished its posted steps.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        page.findViewById(R.id.icon_pai_topic_tag_photo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns the dialog for reuse; each choice closes it, so the test calls this again before
        // every choice.
        assertTrue(dialog instanceof PublishChoiceDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void publishChoiceOfATopicLeadsToThePublisherOrTheRecorderWithTheTopic() throws Exception {
        // Granted in the shadow application before the screen is built, so the publisher and
        // recorder paths run with these permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // tag_id "1" picks the seed topic whose name, "Street food", the settle below waits for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiTagActivity.class).putExtra("tag_id", "1");
        final Activity page = Robolectric.buildActivity(PaiTagActivity.class, intent).setup().get();
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(page.getWindow().getDecorView()).contains("Street food")));

        Dialog dialog = openPublishChoice(page);
        TextView post = (TextView) dialog.findViewById(R.id.tv_sheet_second);
        // Checking the label against the string resource catches a swap of the first and second
        // sheet entries.
        assertEquals(page.getString(R.string.widget_publish_post), post.getText().toString());
        post.performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so each later call sees
        // only new starts; the null at the end proves cancel started nothing.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PaiPublishActivity.class.getName(), next.getComponent().getClassName());
        // The topic name goes to the publisher wrapped in # signs.
        assertEquals("#Street food#", next.getStringExtra("content"));
        assertFalse(dialog.isShowing());

        // The first entry leads to the recorder with the same topic content.
        openPublishChoice(page).findViewById(R.id.tv_sheet_first).performClick();
        next = shadowOf(page).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("#Street food#", next.getStringExtra("content"));

        dialog = openPublishChoice(page);
        dialog.findViewById(R.id.tv_sheet_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    /** A finger's horizontal drag through the view, from x0 to x1 at height y. */
    private static void drag(View view, int x0, int x1, int y) {
        // One time base for the whole gesture: the down at t, ten moves 16 ms apart, and the up 16
        // ms after the last move (t+160, then t+176).
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Dividing by 10f keeps the fractional positions; with x0=5 and x1=365, move 5 lands
            // at 5+360*5/10=185 and move 10 at 365.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x1, y, 0));
    }

    @Test
    public void dragFromTheLeftEdgeOpensTheSideMenuAndDragBackClosesIt() throws Exception {
        final MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        final ViewGroup dl = (ViewGroup) main.findViewById(R.id.dl);
        // Child 1 is the content, whose left edge the test reads as the menu's open amount.
        final View content = dl.getChildAt(1);
        // The width is 0 until layout, which would make the drag points and the open position
        // zero.
        assertTrue(AppStart.settle(() -> dl.getWidth() > 0));
        // The menu counts as open when the content sits at 80% of the width, e.g. 576 for a width
        // of 720.
        final int open = (int) (dl.getWidth() * 0.8f);

        // Starts 5 px from the left edge, where an edge drag is caught, and ends at mid-width,
        // half-way down.
        drag(dl, 5, dl.getWidth() / 2, dl.getHeight() / 2);
        assertTrue(AppStart.settle(() -> content.getLeft() == open));
        // the screen heard it open: back closes the menu instead of asking to leave
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(AppStart.settle(() -> content.getLeft() == 0));

        drag(dl, 5, dl.getWidth() / 2, dl.getHeight() / 2);
        assertTrue(AppStart.settle(() -> content.getLeft() == open));
        // Starts 50 px right of the shifted content's edge and drags it back to x=50.
        drag(dl, open + 50, 50, dl.getHeight() / 2);
        assertTrue(AppStart.settle(() -> content.getLeft() == 0));
        // and heard it close: back goes past the menu again (to the update offer or the leave toast)
        int toasts = ShadowToast.shownToastCount();
        Dialog before = ShadowDialog.getLatestDialog();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowToast.shownToastCount() > toasts || ShadowDialog.getLatestDialog() != before);
    }

    @Test
    public void sideMenuShowsTheUsersLevelFromTheServer() throws Exception {
        // Sets the first seed user's level before the screen is built, so its first load already
        // reads 7; the expected texts below treat this user as alice.
        server.db.getJSONArray("users").getJSONObject(0).put("level", 7);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, new Intent()).setup().get();
        final ViewGroup level = (ViewGroup) main.findViewById(R.id.user_level);
        // Waits for the level row to be shown and filled, since its child views are only present
        // once data has arrived.
        assertTrue(AppStart.settle(() -> level.getVisibility() == View.VISIBLE && level.getChildCount() > 0));
        // alice: female, level 7, taking part in meeting people
        assertEquals("[♀, Lv7, 交友]", ScreenTools.visibleTexts(level).toString());
    }

    @Test
    public void tappingAPersonOnTheRadarOpensTheirPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        final RadarActivity radar = Robolectric.buildActivity(RadarActivity.class).setup().get();
        // The settle result is not asserted; if no dialog appears, the next line fails on null.
        AppStart.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The radar view's second child holds one view per person found.
        final ViewGroup dots = (ViewGroup) ((ViewGroup) radar.findViewById(R.id.radarView)).getChildAt(1);
        assertTrue(AppStart.settle(() -> dots.getChildCount() == 2));
        // A set, so the order in which the dots are tapped does not matter.
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            dots.getChildAt(i).performClick();
            Intent next = shadowOf(radar).getNextStartedActivity();
            assertEquals(PersonHomeActivity.class.getName(), next.getComponent().getClassName());
            // Each dot opens the person's page with that person's uid as an extra.
            opened.add(next.getStringExtra("uid"));
        }
        // the people nearby in the server's locations
        assertEquals(new HashSet<>(java.util.Arrays.asList("2", "3")), opened);
    }

    @Test
    public void emptyHistoryShowsTheLoadingViewsEmptyState() throws Exception {
        final Activity history = Robolectric.buildActivity(ViewHistoryActivity.class, new Intent()).setup().get();
        // Waits for the empty-state text, which appears only once loading has found no history.
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(history.getWindow().getDecorView())
                .contains("浏览的内容，以后都会藏在这里哦~")));
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_loadingview_empty).getVisibility());
        // With no history, the clear control stays hidden.
        assertEquals(View.GONE, history.findViewById(R.id.rl_clear_msg).getVisibility());
    }
}
