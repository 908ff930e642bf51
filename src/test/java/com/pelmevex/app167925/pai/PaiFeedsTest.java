/*
 * Covers the pai tab and the feeds its blocks open, running each screen under Robolectric against
 * a local AppServer. Before each test two fixture pais are moved in time, so the today, week and
 * month filters give different results. Each test builds a screen through open(), waits with
 * AppStart.settle until the flattened visible texts match, and checks for what must be absent. The
 * failure tests stop the server partway through and then start a new one, reassigning the server
 * field so that the After hook stops a live server.
 */
package com.pelmevex.app167925.pai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.PaiFriendActivity;
import com.pelmevex.app167925.activity.Pai.PaiNearActivity;
import com.pelmevex.app167925.activity.Pai.PaiSubscribeActivity;
import com.pelmevex.app167925.activity.Pai.Pai_NearDynamicActivity;
import com.pelmevex.app167925.activity.Pai.Pai_WeekorMonthHotActivity;
import com.pelmevex.app167925.activity.Pai.Pai_WeekorMonthHotWithChooseActivity;
import com.pelmevex.app167925.activity.video.RecordVideoActivity;
import com.pelmevex.app167925.fragment.PaiFragment;
import com.pelmevex.app167925.fragment.pai.PaiSubscribeFragment;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The pai feeds the pai tab's blocks open: hot (with the chooser), friends, active users, nearby dynamics. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaiFeedsTest {
    /**
     * SKY is the pai made an hour old below, which is in today's, this week's and the friends'
     * lists. DUMPLINGS is the ten-day-old one, which shows only from the month view. FIRST shows
     * on the pai tab but falls outside the month view and the friends' feed.
     */
    private static final String SKY = "The sky over the river tonight", DUMPLINGS = "Dumplings for lunch", FIRST = "First post here";
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        UserSession.getInstance().clearUserData();
        // Bob's pai is an hour old, Alice's ten days; Carol's stays from long ago.
        server.find("sides", "id", 2).put("dateline", AppServer.now() - 3600);
        server.find("sides", "id", 1).put("dateline", AppServer.now() - 10 * 24 * 3600);
    }

    @After
    public void stopServer() {
        UserSession.getInstance().clearUserData();
        server.stop();
    }

    private static Activity open(Class<? extends Activity> cls, Intent intent) {
        // setClass fills in the component, so callers can pass a bare Intent carrying only the
        // extras.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    private static PaiFragment paiTab(Activity main) {
        PaiFragment pai = null;
        // The loop keeps the last PaiFragment it finds; with none attached it returns null, and
        // the caller's getView() would then fail.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof PaiFragment) pai = (PaiFragment) f;
        }
        return pai;
    }

    private static String texts(Activity a) {
        // The list's toString joins all texts, so contains also matches part of one text, such as
        // "Street food" inside "#Street food#".
        return ScreenTools.visibleTexts(a.getWindow().getDecorView()).toString();
    }

    /** The pai tab, opened once from the main screen: its header's topics and the latest pais, no spinner left. */
    @Test
    public void paiTabShowsItsHeaderAndPaisOnFirstOpen() throws Exception {
        final Activity main = open(MainTabActivity.class, new Intent());
        main.findViewById(R.id.ll_pai).performClick();
        assertTrue(AppStart.settle(() -> texts(main).contains("Street food") && texts(main).contains(FIRST)));
        // The loading text being gone shows that no spinner is left after the first load.
        assertFalse(texts(main), texts(main).contains(main.getString(R.string.widget_loading)));
    }

    /** A pull on the pai tab while the server can't be reached: the spinner stops. */
    @Test
    public void paiTabRefreshThatFailsStopsTheSpinner() throws Exception {
        final Activity main = open(MainTabActivity.class, new Intent());
        main.findViewById(R.id.ll_pai).performClick();
        assertTrue(AppStart.settle(() -> texts(main).contains(FIRST)));
        PaiFragment pai = paiTab(main);
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) pai.getView().findViewById(R.id.swipeRefreshLayout);
        // The server is stopped before the refresh so that its request fails.
        server.stop();
        // what a pull on the tab does: the spinner shows and the listener runs
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        assertTrue(AppStart.settle(() -> !refresh.isRefreshing()));
        // A new server is started so that the After hook has one to stop.
        server = TestServer.start();
    }

    /** The pai tab's publish button, with the recording permissions granted: the choice of a video opens the recorder. */
    @Test
    public void paiTabVideoChoiceOpensTheRecorder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PaiTestSupport.login("alice", "alice123");
        final Activity main = open(MainTabActivity.class, new Intent());
        main.findViewById(R.id.ll_pai).performClick();
        assertTrue(AppStart.settle(() -> texts(main).contains(FIRST)));
        PaiFragment pai = paiTab(main);
        pai.getView().findViewById(R.id.imv_pai).performClick();
        // In the publish sheet, the first row is the video choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sheet_first).performClick();
        assertEquals(RecordVideoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void hotChooserSwitchesFromTodayToMonth() throws Exception {
        final Activity a = open(Pai_WeekorMonthHotWithChooseActivity.class, new Intent());
        // The default view is today: the hour-old SKY shows and the ten-day-old DUMPLINGS does
        // not.
        assertTrue(AppStart.settle(() -> texts(a).contains(SKY)));
        assertFalse(texts(a), texts(a).contains(DUMPLINGS));
        a.findViewById(R.id.tv_name).performClick();
        // The chooser is a PopupWindow, reached through the application shadow's latest popup.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.tv_second).performClick();
        // After switching to the month view both pais show, while FIRST, being older than a month,
        // stays out.
        assertTrue(AppStart.settle(() -> texts(a).contains(DUMPLINGS) && texts(a).contains(SKY)));
        assertFalse(texts(a), texts(a).contains(FIRST));
    }

    /** Nothing in the app opens the weekly page; its own code reads the type extra (1: week). */
    @Test
    public void weeklyHotShowsThisWeeksPais() throws Exception {
        final Activity a = open(Pai_WeekorMonthHotActivity.class, new Intent().putExtra(Pai_WeekorMonthHotActivity.TYPE, 1));
        // Week view: the hour-old pai is in and the ten-day-old one is out.
        assertTrue(AppStart.settle(() -> texts(a).contains(SKY)));
        assertFalse(texts(a), texts(a).contains(DUMPLINGS));
    }

    @Test
    public void friendsFeedShowsFollowedUsersPais() throws Exception {
        PaiTestSupport.login("alice", "alice123");
        final Activity a = open(PaiFriendActivity.class, new Intent().putExtra("IsFromPaiFragment", true));
        // Logged in as alice, the friends' feed shows SKY but not FIRST.
        assertTrue(AppStart.settle(() -> texts(a).contains(SKY)));
        assertFalse(texts(a), texts(a).contains(FIRST));
    }

    @Test
    public void activeUsersOfTheDayAndOfAllTime() throws Exception {
        final Activity a = open(PaiSubscribeActivity.class, new Intent());
        // On the first tab Bob, who has the hour-old pai, is listed and Carol is not; the second
        // tab lists Carol and Alice.
        assertTrue(AppStart.settle(() -> texts(a).contains("Bob")));
        assertFalse(texts(a), texts(a).contains("Carol"));
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Idling lets the second page's fragment attach and start its load before the wait.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppStart.settle(() -> texts(a).contains("Carol") && texts(a).contains("Alice")));
    }

    /** Nothing in the app shows the active users' fragment on its own: it is shown as its own code expects, in a plain screen. */
    @Test
    public void activeUsersFragmentShowsTheUsersOfEachTab() throws Exception {
        final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The theme is set on a plain host so that the fragment's views can be inflated there.
        host.setTheme(R.style.AppTheme);
        // commitNow adds the fragment at once, so its views exist before the first wait.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PaiSubscribeFragment()).commitNow();
        // The first tab's title text shows that the tabs were built; Bob shows that its list
        // loaded.
        assertTrue(texts(host), AppStart.settle(() -> texts(host).contains("24h活跃度") && texts(host).contains("Bob")));
        ((android.support.design.widget.TabLayout) host.findViewById(R.id.subscribe_tabLayout)).getTabAt(1).select();
        assertTrue(texts(host), AppStart.settle(() -> texts(host).contains("Carol")));
    }

    @Test
    public void nearbyDynamicsShowPaisOfThatPlace() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // as a pai's place row opens it
        final Activity a = open(Pai_NearDynamicActivity.class, new Intent().putExtra("side_id", 1).putExtra("address", "Market Street"));
        assertTrue(AppStart.settle(() -> texts(a).contains(DUMPLINGS)));
        assertFalse(texts(a), texts(a).contains(SKY));
        assertEquals("Market Street", ((android.widget.TextView) a.findViewById(R.id.tv_name)).getText().toString());
    }

    /** Nearby dynamics: a further page that could not load offers the retry in the list's footer. */
    @Test
    public void nearbyDynamicsPageThatFailedOffersRetry() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        final Activity a = open(Pai_NearDynamicActivity.class, new Intent().putExtra("side_id", 1).putExtra("address", "Market Street"));
        assertTrue(AppStart.settle(() -> texts(a).contains(DUMPLINGS)));
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView);
        server.stop();
        // With the server down, dragging at the end asks for a next page that fails, and the
        // footer then offers the retry text.
        ScreenTools.dragAtEnd(list);
        assertTrue(texts(a), AppStart.settle(() -> texts(a).contains(a.getString(R.string.footer_retry))));
        server = TestServer.start();
    }

    /** The friends' feed: a further page that could not load comes with the next scroll at the list's end. */
    @Test
    public void friendsFeedPageThatFailedLoadsOnTheNextScroll() throws Exception {
        // a page of Bob's pais newer than his first
        for (int i = 1; i <= server.settings().getIntValue("page_size"); i++) {
            // page_size copies of pai 2 are added with ids 101 and up and numbered contents, which
            // pushes the original SKY onto the second page; the wait for "Bob's pai 10" needs
            // page_size to be at least 10.
            JSONObject side = (JSONObject) server.find("sides", "id", 2).clone();
            side.put("id", 100 + i);
            side.put("content", "Bob's pai " + i);
            server.db.getJSONArray("sides").add(side);
        }
        PaiTestSupport.login("alice", "alice123");
        final Activity a = open(PaiFriendActivity.class, new Intent().putExtra("IsFromPaiFragment", true));
        assertTrue(AppStart.settle(() -> texts(a).contains("Bob's pai 10")));
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.recyclerView);
        // The current db is kept so that the restarted server can be given the added copies again
        // with putAll, and the next page then still continues the same list.
        JSONObject state = server.db;
        server.stop();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Scrolling to the last item asks for more while the server is down; the loading-more text
        // going away shows that the failed request has ended.
        assertTrue(AppStart.settle(() -> !texts(a).contains(a.getString(R.string.list_loading_more))));
        server = TestServer.start();
        server.db.putAll(state);
        ScreenTools.drag(list);
        // Each poll scrolls to the end again, so a later scroll at the list's end can ask for the
        // next page until SKY shows up.
        assertTrue(AppStart.settle(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(a).contains(SKY);
        }));
    }

    /** People nearby: a further page that could not load comes when its footer's retry is tapped. */
    @Test
    public void nearbyPeoplePageThatFailedLoadsOnRetry() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PaiTestSupport.login("alice", "alice123");
        final Activity a = open(PaiNearActivity.class, new Intent());
        assertTrue(AppStart.settle(() -> texts(a).contains("Bob")));
        final RecyclerView list = (RecyclerView) a.findViewById(R.id.nearby_recyclerView);
        final String retry = a.getString(R.string.footer_retry);
        server.stop();
        // a scroll at the list's end asks for the next page
        ScreenTools.drag(list);
        assertTrue(AppStart.settle(() -> texts(a).contains(retry)));
        server = TestServer.start();
        // The test logs in again against the restarted server before tapping retry.
        PaiTestSupport.login("alice", "alice123");
        ScreenTools.clickableWithText(list, retry).performClick();
        // The retried page brings no more users, so the footer ends with its no-more text.
        assertTrue(AppStart.settle(() -> texts(a).contains(a.getString(R.string.footer_no_more))));
    }
}
