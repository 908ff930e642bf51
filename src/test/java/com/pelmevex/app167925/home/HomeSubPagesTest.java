/*
 * Drives the main screen's recommended columns, and pages opened from home entrances, against a
 * local test server. It covers the hot and dynamics columns, a failed later page of a list that
 * loads on retry, the activities column and page, the "+" column chooser, special topics and a
 * news column page. A column is made into a tab by setting its place to "recommend" in the
 * server's db before the screen is opened. Tests that need a request to fail stop the server, then
 * start a new one and copy the old db into it before asking again. The helpers tab, column and
 * texts search whatever is on screen, login signs in through AccountApi, and open records the
 * activity that stopServer tears down.
 */
package com.pelmevex.app167925.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.ColumnContainerActivity;
import com.pelmevex.app167925.activity.HomeActivityActivity;
import com.pelmevex.app167925.activity.HomeSpecialTopicActivity;
import com.pelmevex.app167925.activity.WebviewActivity;
import com.pelmevex.app167925.api.AccountApi;
import com.pelmevex.app167925.callback.ApiCallback;
import com.pelmevex.app167925.entity.UsersEntity;
import com.pelmevex.app167925.fragment.BaiduNewsInfoFlowFragment;
import com.pelmevex.app167925.fragment.home.HomeActivityFragment;
import com.pelmevex.app167925.fragment.home.HomeDynamicFragment;
import com.pelmevex.app167925.fragment.home.HomeSpecialTopicChildFragment;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.LoginManager;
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

/** The home sub-pages: hot and dynamics columns, the activities page, a column page with its news feed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeSubPagesTest {
    /**
     * Replaced mid-test by tests that stop it and start a new one, so teardown always stops the
     * latest server.
     */
    private AppServer server;
    /**
     * Stays null in tests that only use HomeScreensTest.entrance, which builds its activities
     * without recording them here.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        // Skipped when no activity was opened through open.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Builds and sets up the activity with the given intent and records its controller for
     * teardown, replacing any earlier one.
     */
    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controller = c;
        return c.get();
    }

    private static List<String> texts(Activity a) {
        return ScreenTools.visibleTexts(a.getWindow().getDecorView());
    }

    /**
     * Package-private and static, so tests and newsColumn can call it without an instance.
     */
    static void login(String username, String password) throws Exception {
        // Any earlier session is cleared, so the wait below can pass only on this login.
        UserSession.getInstance().clearUserData();
        new AccountApi<UsersEntity>().login(username, password, new ApiCallback<UsersEntity>() {
            @Override
            public void onSuccess(UsersEntity entity) {
                // Only a reply with ret 0 is stored through LoginManager; any other reply leaves
                // the session empty and the settle below fails the test.
                if (entity.getRet() == 0) {
                    LoginManager.onLoginSuccess(RuntimeEnvironment.getApplication(), entity);
                }
            }
        });
        // Waits for the callback to land, since login returns before the reply arrives.
        assertTrue(AppStart.settle(() -> UserSession.getInstance().isLoggedIn()));
    }

    /** The tab (a clickable view) that holds a TextView with exactly that text. */
    private static View tab(View v, String text) {
        // A view that is not visible ends the search down its branch, so tabs in hidden containers
        // never match.
        if (v.getVisibility() != View.VISIBLE) return null;
        // The whole trimmed text must equal the one asked for; a longer label that merely contains
        // it does not match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            // Climbs from the TextView through its parents to the first clickable one, which is
            // the view a tap would hit.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.isClickable()) return p;
            }
            // No clickable ancestor: this match yields null and the parent's loop goes on with the
            // next sibling.
            return null;
        }
        if (v instanceof ViewGroup) {
            // Depth-first, children in index order; the first tab found is returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tab(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The columns that the server lists show as tabs: hot threads (most replied) and the dynamics (newest pai posts). */
    @Test
    public void hotAndDynamicsColumnsShowTheirContent() throws Exception {
        // Column 8 is made a tab by setting its place to "recommend" before the screen opens, so
        // it is among the tabs from the start.
        JSONObject dynamics = server.find("columns", "col_id", 8);
        dynamics.put("place", "recommend");
        final MainTabActivity main = open(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        assertTrue("tabs: " + texts(main), AppStart.settle(() -> tab(main.getWindow().getDecorView(), "Dynamics") != null));

        tab(main.getWindow().getDecorView(), "Hot threads").performClick();
        // a hot thread's line: author, board and replies
        boolean hot = AppStart.settle(() -> texts(main).stream().anyMatch(t -> t.matches(".+  Travel  \\d+")));
        assertTrue("hot column: " + texts(main), hot);

        // Runs the main looper's pending work left from the hot column before the next tab is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        tab(main.getWindow().getDecorView(), "Dynamics").performClick();
        boolean sides = AppStart.settle(() -> texts(main).contains("First post here, hello everyone"));
        assertTrue("dynamics column: " + texts(main), sides);
    }

    /** A later page of the dynamics that failed (the server couldn't be reached) loads on the next scroll to the end. */
    @Test
    public void dynamicsPageThatFailedLoadsOnTheNextScroll() throws Exception {
        server.find("columns", "col_id", 8).put("place", "recommend");
        JSONArray sides = server.db.getJSONArray("sides");
        // Ten copies of the first side, with ids 101 to 110 and contents "More dumplings 1" to
        // "More dumplings 10".
        for (int i = 1; i <= 10; i++) {
            JSONObject side = (JSONObject) sides.getJSONObject(0).clone();
            side.put("id", 100 + i);
            side.put("content", "More dumplings " + i);
            sides.add(side);
        }
        final MainTabActivity main = open(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        assertTrue("tabs: " + texts(main), AppStart.settle(() -> tab(main.getWindow().getDecorView(), "Dynamics") != null));
        tab(main.getWindow().getDecorView(), "Dynamics").performClick();
        // "More dumplings 10" on screen marks the first page as loaded before its size is read.
        assertTrue("dynamics column: " + texts(main), AppStart.settle(() -> texts(main).contains("More dumplings 10")));
        // The dynamics list is reached through its fragment, found by class among the nested
        // fragments.
        final RecyclerView list = column(main.getSupportFragmentManager(), HomeDynamicFragment.class).getView().findViewById(R.id.recyclerView);
        final int firstPage = list.getAdapter().getItemCount();
        // The stopped server is kept so its db, with the added sides and the column's place, can
        // be copied into the next one.
        AppServer stopped = server;
        stopped.stop();
        ScreenTools.dragAtEnd(list);
        // The result is not asserted; the wait only gives the failed page time to show the retry
        // footer.
        AppStart.settle(() -> texts(main).contains(main.getString(R.string.footer_retry))); // the page fails
        server = TestServer.start();
        // The new server is given the stopped one's tables, so the retried page finds the same
        // sides.
        server.db.putAll(stopped.db);
        // The test expects a plain drag to be enough to load the page that failed.
        ScreenTools.drag(list);
        assertTrue("items: " + list.getAdapter().getItemCount(), AppStart.settle(() -> list.getAdapter().getItemCount() > firstPage));
    }

    /** A pull on the Activities column while the server can't be reached: the spinner stops. */
    @Test
    public void activitiesColumnRefreshThatFailsStopsTheSpinner() throws Exception {
        // Column 7 is made a tab by setting its place to "recommend" before the screen opens.
        server.find("columns", "col_id", 7).put("place", "recommend");
        final MainTabActivity main = open(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        assertTrue("tabs: " + texts(main), AppStart.settle(() -> tab(main.getWindow().getDecorView(), "Activities") != null));
        tab(main.getWindow().getDecorView(), "Activities").performClick();
        assertTrue("activities column: " + texts(main), AppStart.settle(() -> texts(main).contains("Night market walk")));
        final SwipeRefreshLayout refresh = column(main.getSupportFragmentManager(), HomeActivityFragment.class).getView().findViewById(R.id.swiperefreshlayout);
        // With the server stopped, the refresh's request fails.
        server.stop();
        // what a pull on the list does: the spinner shows and the listener runs
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // The spinner has to go off even though the request failed.
        assertTrue(AppStart.settle(() -> !refresh.isRefreshing()));
        // A new server is started so the field points at a running one again when stopServer runs.
        server = TestServer.start();
    }

    /** The column page of that class among the main screen's fragments. */
    private static <T extends Fragment> T column(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
            T inner = f.isAdded() ? column(f.getChildFragmentManager(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }


    /** The Activities column among the home tabs lists the server's activities. */
    @Test
    public void activitiesColumnListsTheServersActivities() throws Exception {
        // Column 7 is made a tab by setting its place to "recommend" before the screen opens.
        server.find("columns", "col_id", 7).put("place", "recommend");
        final MainTabActivity main = open(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        assertTrue("tabs: " + texts(main), AppStart.settle(() -> tab(main.getWindow().getDecorView(), "Activities") != null));
        tab(main.getWindow().getDecorView(), "Activities").performClick();
        assertTrue("activities column: " + texts(main), AppStart.settle(() -> texts(main).contains("Night market walk")));
    }

    /** A column taken out of "my columns" in the "+" chooser shows among the others there, and can be added back. */
    @Test
    public void removedColumnCanBeAddedBack() throws Exception {
        final MainTabActivity main = open(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        final View root = main.getWindow().getDecorView();
        assertTrue("tabs: " + texts(main), AppStart.settle(() -> tab(root, "Local life") != null));
        // Round 0 takes "Local life" out and expects its tab to disappear; round 1 clicks it again
        // in the chooser and expects the tab back.
        for (int round = 0; round < 2; round++) {
            // The cross button, then the edit button, come before the chooser's popup content is
            // read.
            main.findViewById(R.id.crossButton).performClick();
            main.findViewById(R.id.btn_edit).performClick();
            // Runs pending main-looper work before the popup is read.
            shadowOf(Looper.getMainLooper()).idle();
            View chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ScreenTools.withText(chooser, "Local life").performClick(); // out of my columns, then back in
            // The cross button is clicked again after the choice, before the tabs are checked.
            main.findViewById(R.id.crossButton).performClick();
            // True only in the second round, when the tab has to be back.
            final boolean shown = round == 1;
            assertTrue("tabs: " + texts(main), AppStart.settle(() -> (tab(root, "Local life") != null) == shown));
        }
    }

    /** Taking out a column that stands before the shown one in the "+" chooser leaves the shown column on screen. */
    @Test
    public void removingAnEarlierColumnKeepsTheShownOne() throws Exception {
        final MainTabActivity main = open(MainTabActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class));
        final View root = main.getWindow().getDecorView();
        assertTrue("tabs: " + texts(main), AppStart.settle(() -> tab(root, "Noodle board") != null));
        // Makes "Noodle board" the shown page before the chooser opens.
        tab(root, "Noodle board").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.crossButton).performClick();
        main.findViewById(R.id.btn_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // "Local life" is the column taken out, one that stands before the shown column.
        ScreenTools.withText(chooser, "Local life").performClick();
        main.findViewById(R.id.crossButton).performClick();
        assertTrue("tabs: " + texts(main), AppStart.settle(() -> tab(root, "Local life") == null));
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Checked by title rather than index, since the shown page's index moves when an earlier
        // page leaves.
        assertEquals("Noodle board", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
    }

    /** The activities page (opened by its home entrance) lists the server's activities; one opens its page. */
    @Test
    public void activitiesPageListsActivitiesAndOpensOne() throws Exception {
        // Built by HomeScreensTest.entrance, so it is not recorded in controller and teardown
        // leaves it alone.
        final Activity page = HomeScreensTest.entrance("Activities");
        assertEquals(HomeActivityActivity.class, page.getClass());
        assertTrue("activities: " + texts(page), AppStart.settle(() -> texts(page).contains("Night market walk")
                && texts(page).contains("Dumpling class")));
        Thread.sleep(1100); // clicks within a second of the last are ignored
        View item = ScreenTools.clickableWithText(page.getWindow().getDecorView(), "Dumpling class");
        assertNotNull(item);
        item.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertNotNull(next);
        // The tid may ride in the intent's URI or in its extras; the URI text also serves as the
        // failure message.
        assertTrue(next.toUri(0), next.toUri(0).contains("tid=2") || "2".equals(String.valueOf(next.getExtras().get("tid"))));
    }

    /** The activities page scrolled to its end: a last, short page ends the list with the no-more footer. */
    @Test
    public void activitiesPageSaysNoMoreAfterItsLastPage() throws Exception {
        JSONArray all = server.db.getJSONArray("home_activities");
        // Adds copies until the table holds 11 activities, with ids from size+1 up to 11: a seed
        // of 2 gets ids 3 to 11. A seed of 11 or more gets none.
        for (int i = all.size() + 1; i <= 11; i++) {
            JSONObject activity = (JSONObject) all.getJSONObject(0).clone();
            activity.put("id", i);
            activity.put("name", "Walk " + i);
            all.add(activity);
        }
        final Activity page = HomeScreensTest.entrance("Activities");
        final RecyclerView list = page.findViewById(R.id.recyclerView);
        // The first load must show 11 rows before the drag.
        assertTrue(AppStart.settle(() -> list.getAdapter().getItemCount() == 11));
        ScreenTools.dragAtEnd(list);
        // The drag at the end must raise the count to exactly 12.
        assertTrue(AppStart.settle(() -> list.getAdapter().getItemCount() == 12));
        // Scrolls to position 11, the last of the 12 rows, so the footer text can be read.
        list.scrollToPosition(11);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(page).toString(), ScreenTools.visibleTexts(list).contains(page.getString(R.string.footer_no_more)));
    }

    /** A special topic that the server doesn't hold: the page shows the server's text. */
    @Test
    public void missingSpecialTopicShowsTheServersText() throws Exception {
        // sid 99 is not held in the server's special_topics.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://zhuanti/?sid=99"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        final HomeSpecialTopicActivity topic = open(HomeSpecialTopicActivity.class, link);
        // The page must show the server's own message text.
        assertTrue("topic: " + texts(topic), AppStart.settle(() -> texts(topic).contains("the special topic does not exist")));
    }

    /** A later page of a special topic that failed (the server couldn't be reached) offers a retry, which loads it. */
    @Test
    public void specialTopicPageThatFailedCanBeAskedAgain() throws Exception {
        JSONArray articles = server.find("special_topics", "sid", 1).getJSONArray("articles");
        // Twelve copies of the first article, with ids 101 to 112 and titles "More noodles 1" to
        // "More noodles 12".
        for (int i = 1; i <= 12; i++) {
            JSONObject article = (JSONObject) articles.getJSONObject(0).clone();
            article.put("id", 100 + i);
            article.put("title", "More noodles " + i);
            articles.add(article);
        }
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pelmevex://zhuanti/?sid=1"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        final HomeSpecialTopicActivity topic = open(HomeSpecialTopicActivity.class, link);
        // This article on screen marks the first page as loaded before its size is read.
        assertTrue("topic: " + texts(topic), AppStart.settle(() -> texts(topic).contains("Best noodle place near the station")));
        // The topic's list is found through its child fragment, searched by class in the topic's
        // fragment manager.
        final RecyclerView list = column(topic.getSupportFragmentManager(), HomeSpecialTopicChildFragment.class).getView().findViewById(R.id.recyclerView);
        final int firstPage = list.getAdapter().getItemCount();
        // The stopped server is kept so its db, with the added articles, can be copied into the
        // next one.
        AppServer stopped = server;
        stopped.stop();
        ScreenTools.dragAtEnd(list);
        // Unlike the dynamics test, the retry footer must show here, since it is clicked further
        // down.
        assertTrue("topic: " + texts(topic), AppStart.settle(() -> texts(topic).contains(topic.getString(R.string.footer_retry))));
        server = TestServer.start();
        // The new server is given the stopped one's tables, so the retried page finds the same
        // articles.
        server.db.putAll(stopped.db);
        // The retry footer's click is what asks for the failed page again.
        ScreenTools.withText(list, topic.getString(R.string.footer_retry)).performClick();
        assertTrue("items: " + list.getAdapter().getItemCount(), AppStart.settle(() -> list.getAdapter().getItemCount() > firstPage));
    }

    /** A news column on its own page (opened by its home entrance): the column's modules and the news of its content type from the news service. */
    @Test
    public void newsColumnPageShowsModulesAndNews() throws Exception {
        final ColumnContainerActivity page = newsColumn();
        assertTrue("news column: " + texts(page), texts(page).contains("Weekend weather: sunny and mild"));
        // The toolbar's title field is read directly, so it must still be accessible from the
        // test.
        assertEquals("News", page.tv_toolbar_title.getText().toString());
    }

    @Test
    public void newsRowOpensItsPage() throws Exception {
        ColumnContainerActivity page = newsColumn();
        ScreenTools.clickableWithText(page.getWindow().getDecorView(), "City opens a new bus line").performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // The news row must start WebviewActivity by explicit component, with the news link as its
        // "url" extra.
        assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/news/1", next.getStringExtra("url"));
    }

    /** The news column's page, opened by its link, once its first news shows. */
    private ColumnContainerActivity newsColumn() throws Exception {
        // Logs in first, since a logged-out user is sent to the login screen instead, as
        // columnPageNeedsLogin shows.
        login("alice", "alice123");
        // The entrance must lead to a ColumnContainerActivity, or the cast fails the test.
        final ColumnContainerActivity page = (ColumnContainerActivity) HomeScreensTest.entrance("News column");
        // The modules are waited for first; the news rows come after them.
        assertTrue("column modules: " + texts(page), AppStart.settle(() -> texts(page).contains("Hot videos")));
        // The news fragment sits in fl_root of the column page.
        BaiduNewsInfoFlowFragment news = (BaiduNewsInfoFlowFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_root);
        final RecyclerView list = news.pullRefreshRecycleView.getRecycleView();
        // the news follow the column's modules, at the list's end
        boolean shown = AppStart.settle(() -> {
            // Scrolls to the last row on every poll, because more rows can arrive after the
            // modules and move the list's end.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(page).contains("City opens a new bus line");
        });
        assertTrue("news column: " + texts(page), shown);
        return page;
    }
}
