/*
 * Tests the 48-hour hot list, a board's latest-replied and latest-published tabs, the X5 thread
 * page, and the multiple and multi-level choosers of the publish form. Each test runs against its
 * own AppServer, and the user session is cleared before and after each test so that a login does
 * not carry over. Screens are opened and inspected through ForumBrowseTest's static helpers.
 * chooser opens the chooser beside a publish field, and tab reads the texts of one board-page
 * fragment.
 */
package com.pelmevex.app167925.forum;

import static com.pelmevex.app167925.forum.ForumBrowseTest.click;
import static com.pelmevex.app167925.forum.ForumBrowseTest.open;
import static com.pelmevex.app167925.forum.ForumBrowseTest.shows;
import static com.pelmevex.app167925.forum.ForumBrowseTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import appserver.AppServer;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.ForumPlateActivity;
import com.pelmevex.app167925.activity.Forum.ForumPublishActivity;
import com.pelmevex.app167925.activity.Forum.Forum_48HotActivity;
import com.pelmevex.app167925.activity.Forum.MultiLevelSelectActivity;
import com.pelmevex.app167925.activity.Forum.MultipleSelectActivity;
import com.pelmevex.app167925.activity.Forum.SelectTypeActivity;
import com.pelmevex.app167925.activity.Forum.X5PostActivity;
import com.pelmevex.app167925.fragment.forum.ForumPlatePublishFragment;
import com.pelmevex.app167925.fragment.forum.ForumPlateReplyFragment;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.BaseSettingManager;
import com.pelmevex.app167925.util.UserSession;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The 48-hour hot list, a board's latest-replied and latest-published tabs, the X5 thread page, and the choosers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ForumListsAndChoicesTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        // Clears any login left by earlier code, so each test starts logged out unless it logs in
        // itself.
        UserSession.getInstance().clearUserData();
    }

    @After
    public void stopServer() {
        // Clears the session before stopping the server, so the next test starts logged out.
        UserSession.getInstance().clearUserData();
        server.stop();
    }

    /** Nothing in the app opens this list: it is opened as its own code expects, with no extras. */
    @Test
    public void hotListOf48HoursShowsThreadsByViewsAndOpensTheirBoard() throws Exception {
        // Opened with no extras; the test still expects all three threads.
        Activity hot = open(Forum_48HotActivity.class, new Intent());
        assertTrue(shows(hot, "Two days in the mountains", "Best noodle place near the station", "Weekend market opens again"));
        List<String> shown = texts(hot);
        // The most viewed thread must be listed before the less viewed one.
        assertTrue(shown.toString(), shown.indexOf("Two days in the mountains") < shown.indexOf("Best noodle place near the station"));
        // Tapping a thread's board name asks for that board's page.
        click(hot, "Travel");
        Intent board = shadowOf(hot).getNextStartedActivity();
        assertEquals(ForumPlateActivity.class.getName(), board.getComponent().getClassName());
        // Travel is board 12, sent as a String extra.
        assertEquals("12", board.getStringExtra(ForumPlateActivity.FID));
    }

    @Test
    public void hotListSaysNoMoreWhenTheNextPageIsEmpty() throws Exception {
        Activity hot = open(Forum_48HotActivity.class, new Intent());
        assertTrue(shows(hot, "Two days in the mountains"));
        RecyclerView list = hot.findViewById(R.id.recyclerView);
        // Drags at the end of the list, which asks the screen for its next page.
        ScreenTools.dragAtEnd(list);
        // footer_no_more is the footer the list shows once a next page comes back empty; on
        // failure the message lists the list's texts.
        assertTrue(texts(list).toString(), AppStart.settle(() -> texts(list).contains(hot.getString(R.string.footer_no_more))));
    }

    @Test
    public void hotListThatFailedToLoadReloadsWhenTapped() throws Exception {
        // With the server stopped before the screen opens, the first load fails.
        server.stop();
        Activity hot = open(Forum_48HotActivity.class, new Intent());
        // The screen's load-failure text, matched exactly as the app shows it.
        String failed = "网络不给力，点击屏幕重新加载";
        assertTrue(shows(hot, failed));
        // The restarted server replaces the field, so the @After method stops this one.
        server = TestServer.start();
        // Tapping the failure text must start the load again.
        click(hot, failed);
        assertTrue(shows(hot, "Two days in the mountains"));
    }

    @Test
    public void boardTabsShowLatestRepliedAndLatestPublishedThreads() throws Exception {
        Activity plate = open(ForumPlateActivity.class, new Intent()
                .putExtra(ForumPlateActivity.FID, "11").putExtra(ForumPlateActivity.FNAME, "Food"));
        // The two Food threads, which both tabs must list.
        List<String> both = Arrays.asList("Weekend market opens again", "Best noodle place near the station");
        // Each tab loads separately, so each is polled on its own until both titles are there.
        assertTrue(AppStart.settle(() -> tab(plate, ForumPlateReplyFragment.class).containsAll(both)));
        assertTrue(AppStart.settle(() -> tab(plate, ForumPlatePublishFragment.class).containsAll(both)));
        // the newest thread first
        List<String> published = tab(plate, ForumPlatePublishFragment.class);
        assertTrue(published.toString(), published.indexOf(both.get(0)) < published.indexOf(both.get(1)));
    }

    @Test
    public void threadOpensInTheX5PageWhenTheServerAsksForIt() throws Exception {
        // Turns on use_x5_core in the server's base settings, and the app then fetches its
        // settings again.
        server.db.getJSONObject("settings").getJSONObject("base").put("use_x5_core", 1);
        BaseSettingManager.getInstance().requestBaseSetting();
        // Waits until the manager holds the new value, because the way a thread opens depends on
        // it.
        assertTrue(AppStart.settle(() -> BaseSettingManager.getInstance().getUseX5Core() == 1));
        Activity thread = ForumThreadTest.openThread("1");
        assertEquals(X5PostActivity.class, thread.getClass());
        // The thread's reply must be shown on the X5 page.
        assertTrue(AppStart.settle(() -> ForumThreadTest.page(thread).contains("Is it open on Mondays?")));
    }

    @Test
    public void multipleAndMultiLevelChoicesFillThePublishForm() throws Exception {
        // Publishing needs a logged-in user.
        ForumTestLogin.login("bob", "bob12345");
        Activity board = open(ForumPlateActivity.class, new Intent()
                .putExtra(ForumPlateActivity.FID, "21").putExtra(ForumPlateActivity.FNAME, "Phones"));
        assertTrue(shows(board, "Which phone has the best battery?"));
        // Board 21 has classifications, so its publish button first asks for a thread type.
        board.findViewById(R.id.iv_publish).performClick();
        // Opens exactly the intent the board started.
        Activity types = open(SelectTypeActivity.class, shadowOf(board).getNextStartedActivity());
        assertTrue(shows(types, "Phone wanted"));
        click(types, "Phone wanted");
        Activity publish = open(ForumPublishActivity.class, shadowOf(types).getNextStartedActivity());
        // The chosen type brings its own fields, among them these two choosers.
        assertTrue(shows(publish, "Colours", "Pick-up"));

        Activity colours = chooser(publish, "Colours", MultipleSelectActivity.class);
        assertTrue(shows(colours, "Black", "White", "Blue"));
        click(colours, "Black");
        click(colours, "Blue");
        // The chooser's confirm button returns the picks and must close the chooser.
        colours.findViewById(R.id.tv_forum_publish).performClick();
        assertTrue(colours.isFinishing());
        // Both picks come back joined by a comma, with no space.
        assertTrue(shows(publish, "Black,Blue"));

        Activity place = chooser(publish, "Pick-up", MultiLevelSelectActivity.class);
        // Tapping North moves one level down, to its places.
        click(place, "North");
        assertTrue(shows(place, "Harbour", "Old town"));
        // back steps up one level before it leaves
        place.onBackPressed();
        // After going back, the top level shows again and the chooser stays open.
        assertTrue(shows(place, "North", "South"));
        assertFalse(place.isFinishing());
        click(place, "North");
        click(place, "Harbour");
        // Picking a place on the lowest level finishes the chooser straight away.
        assertTrue(place.isFinishing());
        // The two levels come back joined by a space.
        assertTrue(shows(publish, "North Harbour"));
    }

    /** Opens the chooser beside the publish form's field with the given name. */
    private static Activity chooser(Activity publish, String field, Class<? extends Activity> cls) {
        ((View) ForumBrowseTest.find(publish.getWindow().getDecorView(), field).getParent())
                .findViewById(R.id.ll_select).performClick();
        // The chooser beside the field must be of the expected class; it is then opened with its
        // own intent.
        Intent next = shadowOf(publish).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    private static List<String> tab(Activity plate, Class<? extends Fragment> cls) {
        // Takes the first fragment of the class that has a view. If none exists yet, the result is
        // an empty list, which is why callers poll it with settle.
        for (Fragment f : ((FragmentActivity) plate).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return texts(f.getView());
            }
        }
        return Arrays.asList();
    }
}
