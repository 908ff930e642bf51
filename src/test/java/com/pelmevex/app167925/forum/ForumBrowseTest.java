/*
 * Drives the forum screens under Robolectric against an AppServer that is started before each test
 * and stopped after it. Tests may change its data first (clearing a list, rerouting an endpoint,
 * adding threads) and then open a screen that loads from it. Each test opens an activity with open
 * and waits with shows until the wanted texts are on screen. It taps views through click and then
 * checks the intent that the screen started next, without running it. The static helpers open,
 * texts, shows, click and find are imported by the other forum test classes, so a change to them
 * reaches those tests as well.
 */
package com.pelmevex.app167925.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.ForumDetailActivity;
import com.pelmevex.app167925.activity.Forum.ForumListActivity;
import com.pelmevex.app167925.activity.Forum.ForumPlateActivity;
import com.pelmevex.app167925.activity.Forum.Forum_AllActivity;
import com.pelmevex.app167925.activity.Forum.HomeHotActivity;
import com.pelmevex.app167925.activity.Forum.RankListActivity;
import com.pelmevex.app167925.fragment.forum.ForumPlateHotFragment;
import com.pelmevex.app167925.home.HomeScreensTest;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The forum tab, all boards, a board's page and lists, the hot list and the reward rank list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ForumBrowseTest {
    /**
     * Assigned before every test and stopped after it; tests reach into its data (list, db, find,
     * route) before opening a screen, because the screen loads from the server during setup.
     */
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        // Started before each test so that every screen opened in the test has a server to load
        // from.
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void forumTabShowsHotBoardsAndThreadLists() throws Exception {
        Activity main = open(MainTabActivity.class, new Intent());
        // Switches the main screen to its forum tab; the hot boards and thread lists below load
        // from the server.
        main.findViewById(R.id.ll_forum).performClick();
        // "Two days in the mountains" is the most viewed thread: first in the hot list.
        assertTrue(shows(main, "Food", "All boards", "Two days in the mountains", "Dark mode, please"));
        // The label itself may not be clickable; click climbs to the nearest clickable ancestor
        // and taps that.
        click(main, "All boards");
        // getNextStartedActivity only reports the intent the tap started, so the board screen is
        // never opened here.
        assertEquals(Forum_AllActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void allBoardsShowSubBoardsOfThePickedGroupAndOpenABoard() throws Exception {
        Activity all = open(Forum_AllActivity.class, new Intent());
        // Waits until every group name is on screen, which means the board list has loaded.
        assertTrue(shows(all, "Local life", "Tech", "Food", "Travel"));
        // Picking a group swaps the sub-board list beside it, so Tech's boards only appear after
        // this tap.
        click(all, "Tech");
        assertTrue(shows(all, "Phones", "Feedback"));
        click(all, "Phones");
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(ForumPlateActivity.class.getName(), next.getComponent().getClassName());
        // The board id travels as the String "21"; getStringExtra returns null for an extra that
        // was put as an int, so the type of the extra matters.
        assertEquals("21", next.getStringExtra(ForumPlateActivity.FID));
    }

    @Test
    public void allBoardsWithNoBoardsShowsTheEmptyView() throws Exception {
        // Emptying the server's board list before the screen opens makes its first load come back
        // with no boards.
        server.list("forums").clear();
        Activity all = open(Forum_AllActivity.class, new Intent());
        // loading_empty is the text the screen's empty view shows.
        assertTrue(shows(all, all.getString(R.string.loading_empty)));
    }

    @Test
    public void boardPageListsOnlyItsThreads() throws Exception {
        // Board 11 is Food; its name is passed along with its id.
        Activity plate = open(ForumPlateActivity.class, new Intent()
                .putExtra(ForumPlateActivity.FID, "11").putExtra(ForumPlateActivity.FNAME, "Food"));
        assertTrue(shows(plate, "Weekend market opens again", "Best noodle place near the station"));
        // A Travel thread must not leak into the Food board's lists.
        assertTrue(!texts(plate).contains("Two days in the mountains"));
        // the hot list: the most replied first
        assertEquals(java.util.Arrays.asList("Best noodle place near the station", "Weekend market opens again"),
                order(plate, ForumPlateHotFragment.class));
    }

    /** A head module that the server sends without its data is left out, and the board shows its other head modules. */
    @Test
    public void boardPageSkipsHeadModuleWithoutData() throws Exception {
        // The first head module has only a type and a line and no data. The server's own type 206
        // modules, which carry data, follow it.
        com.alibaba.fastjson.JSONArray head = new com.alibaba.fastjson.JSONArray();
        head.add(new com.alibaba.fastjson.JSONObject().fluentPut("type", 206).fluentPut("line", 1));
        // Copies every type 206 module from the server's seeded modules after the empty one.
        for (Object m : server.list("modules")) {
            if (((com.alibaba.fastjson.JSONObject) m).getIntValue("type") == 206) {
                head.add(m);
            }
        }
        // An empty feed keeps the page down to its head modules; ext.tabid is sent along with
        // them.
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject().fluentPut("head", head)
                .fluentPut("feed", new com.alibaba.fastjson.JSONArray())
                .fluentPut("ext", new com.alibaba.fastjson.JSONObject().fluentPut("tabid", 1));
        // Replaces the thread endpoint for this test only, so the board page receives this fixed
        // response.
        server.route("forum/get-threads", c -> AppServer.ok(data));
        Activity plate = open(ForumPlateActivity.class, new Intent()
                .putExtra(ForumPlateActivity.FID, "11").putExtra(ForumPlateActivity.FNAME, "Food"));
        // This text comes from the server's own type 206 module. It shows only if the empty module
        // before it did not stop the head from being built.
        assertTrue(shows(plate, "The night market opens on Friday"));
    }

    @Test
    public void boardHotListLoadsPageAfterPageAsItIsScrolledToItsEnd() throws Exception {
        // The server's live thread list; threads added here are served on the next request.
        com.alibaba.fastjson.JSONArray threads = server.db.getJSONArray("threads");
        for (int i = 0; i < 25; i++) {
            // Each copy of the thread at index 1 gets its own tid (100 to 124) and subject
            // ("Market stall 0" to "Market stall 24").
            com.alibaba.fastjson.JSONObject t = (com.alibaba.fastjson.JSONObject) threads.getJSONObject(1).clone();
            t.put("tid", 100 + i);
            t.put("subject", "Market stall " + i);
            threads.add(t);
        }
        Activity plate = open(ForumPlateActivity.class, new Intent()
                .putExtra(ForumPlateActivity.FID, "11").putExtra(ForumPlateActivity.FNAME, "Food"));
        ((ViewPager) plate.findViewById(R.id.viewpager)).setCurrentItem(2);
        // Stays null if no hot-list fragment is attached, and the lambda below then throws.
        RecyclerView found = null;
        for (Fragment f : ((FragmentActivity) plate).getSupportFragmentManager().getFragments()) {
            if (f instanceof ForumPlateHotFragment) found = f.getView().findViewById(R.id.rv_content);
        }
        // Final copy of the found list, so that the lambdas below can use it.
        final RecyclerView list = found;
        // Waits for the first page before scrolling, so that each pass below starts from a loaded
        // list.
        assertTrue(AppStart.settle(() -> list.getAdapter().getItemCount() > 10));
        // 27 threads, ten a page: the second and the third page each come with a scroll to the end
        for (int page = 2; page <= 3; page++) {
            // The count before this pass; the pass succeeds only once the adapter holds more items
            // than this.
            final int shown = list.getAdapter().getItemCount();
            // Scrolls to the last item, and idling lets the list lay out at its end before the
            // drag.
            list.scrollToPosition(shown - 1);
            shadowOf(Looper.getMainLooper()).idle();
            // a slow drag up the whole list: the board's header folds away first, then the list is dragged
            long t = SystemClock.uptimeMillis();
            // The drag starts at the horizontal middle, 10 px above the list's bottom edge.
            float x = list.getWidth() / 2f, y = list.getHeight() - 10;
            // All four events share the down time t; their event times are one second apart, which
            // makes the drag slow.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, 10, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_MOVE, x, 0, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 3000, MotionEvent.ACTION_UP, x, 0, 0));
            // The message names the page whose load never came.
            assertTrue("page " + page, AppStart.settle(() -> list.getAdapter().getItemCount() > shown));
        }
    }

    /**
     * The two Food thread titles. order keeps only these, so any other text in a tab is ignored.
     */
    private static final java.util.List<String> FOOD =
            java.util.Arrays.asList("Weekend market opens again", "Best noodle place near the station");

    /** The thread titles one of the board page's lists shows, in order. */
    private static java.util.List<String> order(Activity plate, Class<? extends Fragment> list) throws InterruptedException {
        // Reused across every polling pass of settle, which is why each pass clears it first.
        java.util.List<String> titles = new java.util.ArrayList<>();
        AppStart.settle(() -> {
            titles.clear();
            for (Fragment f : ((FragmentActivity) plate).getSupportFragmentManager().getFragments()) {
                if (list.isInstance(f)) {
                    // The titles are taken in the order that ScreenTools.visibleTexts returns
                    // them.
                    for (String t : texts(f.getView())) {
                        if (FOOD.contains(t)) {
                            titles.add(t);
                        }
                    }
                }
            }
            // Ends the wait once two matching titles are gathered. If that never happens, the last
            // pass's titles are returned and the caller's assertEquals fails.
            return titles.size() == 2;
        });
        // The result of settle is ignored here; the caller's comparison reports any mismatch.
        return titles;
    }

    @Test
    public void boardListOpenedByItsHomeEntranceShowsTheBoardsThreadsAndItsDetail() throws Exception {
        // Opens whatever screen the home entrance labelled "Food board" leads to.
        Activity list = HomeScreensTest.entrance("Food board");
        // The home entrance must open the list screen, not the board page.
        assertEquals(ForumListActivity.class, list.getClass());
        assertTrue(shows(list, "Food", "Weekend market opens again"));
        assertTrue(!texts(list).contains("Two days in the mountains"));
        // Tapping the board's header asks for the board detail screen.
        list.findViewById(R.id.ll_head_forum).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ForumDetailActivity.class.getName(), next.getComponent().getClassName());
        // Alice moderates the board; Bob and Carol are active in it.
        assertTrue(shows(open(ForumDetailActivity.class, next), "Alice", "Bob", "Carol"));
    }

    @Test
    public void boardListRecreatedTakesADoubleTapOnItsBar() throws Exception {
        Intent intent = new Intent().putExtra(ForumListActivity.FID, "11").putExtra(ForumListActivity.FNAME, "Food");
        intent.setClassName("com.pelmevex.app167925", ForumListActivity.class.getName());
        // The controller is kept so that the activity can be recreated below; setup runs it
        // through create, start and resume.
        ActivityController<ForumListActivity> controller = Robolectric.buildActivity(ForumListActivity.class, intent).setup();
        assertTrue(shows(controller.get(), "Weekend market opens again"));
        // Destroys this instance and builds a new one from the same intent, which is how a
        // configuration change rebuilds a screen.
        controller.recreate();
        // The old instance is gone, so the recreated one is fetched again.
        Activity list = controller.get();
        assertTrue(shows(list, "Weekend market opens again"));
        // the bar itself, not the back button inside it, takes the two taps
        View bar = list.findViewById(R.id.rl_toolbar);
        // Two taps 100 ms apart, each held for 50 ms, are sent straight to the bar's onTouchEvent
        // so that no child view can take them.
        long t = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(t + 100, t + 100, MotionEvent.ACTION_DOWN, 10, 10, 0));
        bar.onTouchEvent(MotionEvent.obtain(t + 100, t + 150, MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs whatever the double tap posted to the main thread before checking the list again.
        shadowOf(Looper.getMainLooper()).idle();
        // After the recreate and the double tap, the board's thread is still listed.
        assertTrue(shows(list, "Weekend market opens again"));
    }

    @Test
    public void hotListShowsThreadsByViews() throws Exception {
        // Both titles must appear; the order by views is not checked here.
        Activity hot = open(HomeHotActivity.class, new Intent());
        assertTrue(shows(hot, "Two days in the mountains", "Best noodle place near the station"));
    }

    @Test
    public void rankListShowsWhoRewardedTheThread() throws Exception {
        // tid is put as an int, and type 1 selects the reward ranking.
        Activity rank = open(RankListActivity.class, new Intent().putExtra("tid", 1).putExtra("type", 1));
        assertTrue(shows(rank, "Bob"));
    }

    @Test
    public void rankListOfAThreadWithoutRewardsShowsThePlaceholder() throws Exception {
        // Thread 2 has no rewards in the server's seeded data.
        Activity rank = open(RankListActivity.class, new Intent().putExtra("tid", 2).putExtra("type", 1));
        // Polls until the no-reward placeholder becomes visible, which happens only after the
        // empty list arrives.
        assertTrue(AppStart.settle(() -> rank.findViewById(R.id.ll_no_reward).getVisibility() == View.VISIBLE));
    }

    static Activity open(Class<? extends Activity> cls, Intent intent) {
        // Makes the intent explicit for the app's package. Intents taken from
        // getNextStartedActivity already name a component, and this sets the same one again.
        intent.setClassName("com.pelmevex.app167925", cls.getName());
        // setup takes the activity through create, start and resume, so its first load has already
        // been requested on return.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static java.util.List<String> texts(Activity a) {
        // Reads from the window's decor view, so dialogs in their own windows are not included.
        return texts(a.getWindow().getDecorView());
    }

    static java.util.List<String> texts(View root) {
        return ScreenTools.visibleTexts(root);
    }

    static boolean shows(final Activity a, final String... wanted) throws InterruptedException {
        // settle polls until every wanted text is on screen at once; order and extra texts do not
        // matter.
        boolean ok = AppStart.settle(() -> texts(a).containsAll(java.util.Arrays.asList(wanted)));
        if (!ok) {
            // On failure the screen's texts are printed to standard output to show what was there
            // instead.
            System.out.println("SCREEN " + a.getClass().getSimpleName() + ": " + texts(a));
        }
        return ok;
    }

    /** Clicks the shown text, or the nearest clickable view that holds it. */
    static void click(Activity a, String text) {
        click(a.getWindow().getDecorView(), text);
    }

    static void click(View root, String text) {
        // Matches only a visible TextView whose trimmed text equals the given text exactly.
        View v = find(root, text);
        if (v == null) {
            // The error lists the texts that were on screen at the time.
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        // Stops at the first clickable view or at the root; if nothing is clickable, the root is
        // tapped.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Runs work posted by the click, such as list swaps and started activities, before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View v, String text) {
        // A view that is INVISIBLE or GONE hides its whole subtree, so nothing inside it can
        // match.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        // Depth-first search in child order: the first match found wins, even if the same text
        // appears again later.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
