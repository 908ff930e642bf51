/*
 * Opens the main tab screen, and pages reached from its entrances, against a local test server and
 * checks what they show. It covers the forum column's board and threads, a failed forum refresh
 * that keeps its rows, the Local and Special topic entrances, and the login gate on a column page.
 * open records the controller of the activity it builds so that stopServer can tear that activity
 * down. entrance builds a main screen of its own, clicks the entrance with the given title and
 * builds whatever activity the resulting intent resolves to; HomeSubPagesTest calls it too.
 */
package com.pelmevex.app167925.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import appserver.AppServer;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.ColumnContainerActivity;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.Pai.Pai_WeekorMonthHotWithChooseActivity;
import com.pelmevex.app167925.fragment.home.HomeForumFragment;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.UserSession;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The home tab's modules and feed, a column on its own page and a special topic, from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeScreensTest {
    private AppServer server;
    /**
     * Holds only the activity most recently built by open; it stays null in tests that use
     * entrance alone, which is why teardown checks it.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Builds and sets up the activity with the given intent and records its controller, replacing
     * any earlier one.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controller = c;
        return c.get();
    }

    private static List<String> texts(Activity a) {
        return ScreenTools.visibleTexts(a.getWindow().getDecorView());
    }

    private static Intent view(String link) {
        // Limiting the intent to this app's package makes it resolve only to the app's own
        // screens.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The home tab's forum column shows its board and threads; a thread opens its page. */
    @Test
    public void homeTabForumColumnShowsBoardThreadsAndOpensOne() throws Exception {
        final MainTabActivity main = open(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        // All three texts must show together: the board name and both thread titles.
        boolean shown = AppStart.settle(() -> texts(main).contains("Noodle board")
                && texts(main).contains("Where to eat in town") && texts(main).contains("Weekend market opens again"));
        assertTrue("forum column of the home tab: " + texts(main), shown);

        View thread = ScreenTools.clickableWithText(main.getWindow().getDecorView(), "Weekend market opens again");
        assertNotNull(thread);
        Thread.sleep(1100); // clicks within a second of the last are ignored
        thread.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        // A loose check: any "2" in the started intent's URI text passes.
        assertTrue(next.toUri(0), next.toUri(0).contains("2"));
    }

    /** A pull on the forum column while the server can't be reached: its cached threads show once each. */
    @Test
    public void forumColumnRefreshThatFailsShowsEachThreadOnce() throws Exception {
        final MainTabActivity main = open(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        assertTrue(texts(main).toString(), AppStart.settle(() -> texts(main).contains("Where to eat in town")));
        HomeForumFragment forum = forumColumn(main.getSupportFragmentManager());
        final RecyclerView list = forum.getView().findViewById(R.id.recyclerView);
        // Row count before the failed refresh; it must be the same afterwards.
        final int rows = list.getAdapter().getItemCount();
        final SwipeRefreshLayout refresh = forum.getView().findViewById(R.id.swiperefreshlayout);
        // With the server stopped, the refresh's request fails.
        server.stop();
        // what a pull on the list does: the spinner shows and the listener runs
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        assertTrue(AppStart.settle(() -> !refresh.isRefreshing()));
        // The spinner must stop and the count stay the same; a failed refresh that added the
        // cached threads a second time would raise it.
        assertEquals(rows, list.getAdapter().getItemCount());
        // A new server is started so the field points at a running one again when stopServer runs.
        server = TestServer.start();
    }

    /**
     * The same depth-first walk as in HomeFeedTest, looking for HomeForumFragment and searching a
     * fragment's child fragments only when it is added.
     */
    private static HomeForumFragment forumColumn(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof HomeForumFragment) return (HomeForumFragment) f;
            HomeForumFragment inner = f.isAdded() ? forumColumn(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** The home tab's entrance of that title: the screen that its link opens, as the app opens it. */
    public static Activity entrance(String title) throws Exception {
        // This main screen is not recorded in controller; only the activity built last is returned
        // to the caller.
        final MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class)).setup().get();
        // Waits until a clickable view with that title exists, which the lookup further down
        // depends on.
        assertTrue(title, AppStart.settle(() -> ScreenTools.clickableWithText(main.getWindow().getDecorView(), title) != null));
        Thread.sleep(1100); // clicks within a second of the last are ignored
        ScreenTools.clickableWithText(main.getWindow().getDecorView(), title).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        // The intent is resolved through the package manager because it may name no component; the
        // activity's class name then comes from the resolved info.
        String screen = main.getPackageManager().resolveActivity(link, 0).activityInfo.name;
        // The target is built with the same intent, so it reads the same link data it would get
        // when the app starts it.
        return Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), link).setup().get();
    }

    /** The Local entrance opens today's hot pai posts. */
    @Test
    public void localEntranceShowsHotPais() throws Exception {
        // Side 2's dateline is set to one hour before now, which the test expects to count as
        // today's.
        server.find("sides", "id", 2).put("dateline", AppServer.now() - 3600);
        final Activity local = entrance("Local");
        assertEquals(Pai_WeekorMonthHotWithChooseActivity.class, local.getClass());
        assertTrue("local: " + texts(local), AppStart.settle(() -> texts(local).contains("The sky over the river tonight")));
    }

    @Test
    public void specialTopicShowsItsHeadTagsAndArticles() throws Exception {
        final Activity topic = entrance("Special topic");
        boolean shown = AppStart.settle(() -> texts(topic).contains("Street food")
                && texts(topic).contains("Noodles") && texts(topic).contains("Snacks")
                && texts(topic).contains("Five snacks under five yuan"));
        // The topic's head ("Street food"), its two tags and an article must all show together.
        assertTrue("topic from the server: " + texts(topic), shown);
    }

    @Test
    public void columnPageNeedsLogin() throws Exception {
        // Logs out first, so the column page has to refuse.
        UserSession.getInstance().clearUserData();
        // colName is URL-encoded, so the space in "Local life" arrives as %20.
        Intent link = view("pelmevex://column/?colType=1&colId=2&colName=Local%20life");
        Activity refused = open(ColumnContainerActivity.class, link);
        assertTrue(refused.isFinishing());
        // A refused page finishes and starts LoginActivity with an explicit component, which is
        // read here.
        assertEquals(LoginActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
    }
}
