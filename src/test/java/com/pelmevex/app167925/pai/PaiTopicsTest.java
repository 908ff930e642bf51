/*
 * Drives the pai tab's topics page and the three screens its header opens against a local test
 * server, checking the text and rows each one shows. Each test starts a fresh server and an empty
 * user session, may log in, edits the server's data, then builds the topics page with topicsPage.
 * Where a test needs another screen, follow clicks a header entry and builds the next screen from
 * the intent that click started. Assertions wait through AppStart.settle for asynchronous loads,
 * then compare visible text or the row positions reported to a RecyclerView adapter.
 */
package com.pelmevex.app167925.pai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import appserver.AppServer;

import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Pai.PaiMyTopicActivity;
import com.pelmevex.app167925.activity.Pai.PaiNewTopicActivity;
import com.pelmevex.app167925.activity.Pai.PaiTopicActivity;
import com.pelmevex.app167925.activity.Pai.PaiTopicSquareActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The topics page the pai tab opens, and the topic square, new topics and my topics that its header opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaiTopicsTest {
    /**
     * Started anew for each test; tests change its data and settings directly before opening a
     * screen.
     */
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        // Cleared both before and after each test, so a login from one test does not carry into
        // the next.
        UserSession.getInstance().clearUserData();
    }

    @After
    public void stopServer() {
        UserSession.getInstance().clearUserData();
        server.stop();
    }

    private static String texts(Activity a) {
        // Joins every visible text under the window's root into one string, so tests can check
        // presence with contains and order with indexOf.
        return ScreenTools.visibleTexts(a.getWindow().getDecorView()).toString();
    }

    /** The topics page as the pai tab's topic block opens it, once its list is shown. */
    private static Activity topicsPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiTopicActivity.class);
        final Activity a = Robolectric.buildActivity(PaiTopicActivity.class, intent).setup().get();
        // Waits until the list has loaded a known topic and the header's my-topics entry exists,
        // because follow clicks header entries by id.
        assertTrue(AppStart.settle(() -> texts(a).contains("#Street food#") && a.findViewById(R.id.rl_my_topic) != null));
        return a;
    }

    /** Clicks a header entry of the topics page and opens the screen it starts. */
    private static Activity follow(Activity from, int id, Class<? extends Activity> expected) {
        from.findViewById(id).performClick();
        // Robolectric records the started intent instead of launching it; reading it here also
        // takes it off the queue.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Builds the expected screen from the very intent the click produced, so its extras reach
        // it as they would on a device.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    @Test
    public void topicsPageRanksTopicsAndSearchesByName() throws Exception {
        PaiTestSupport.login("alice", "alice123");
        // Gives pai 2 topic 1 as well, and the ranking then counts 2 pais for that topic.
        server.find("sides", "id", 2).put("topics", com.alibaba.fastjson.JSONArray.parseArray("[1]"));
        final Activity a = topicsPage();
        assertTrue(texts(a), texts(a).contains("2 pais"));
        a.findViewById(R.id.rl_search).performClick();
        EditText search = (EditText) a.findViewById(R.id.et_search);
        search.setText("sun");
        // Submits the query through the keyboard's search action, the same path the Search key
        // takes.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppStart.settle(() -> ScreenTools.visibleTexts(a.findViewById(R.id.search_recyclerView)).contains("Sunsets")));
        // Only names that match the query stay: Sunsets matches "sun", Street food does not.
        assertFalse(ScreenTools.visibleTexts(a.findViewById(R.id.search_recyclerView)).contains("Street food"));
    }

    @Test
    public void searchResultsAreReportedToTheListRowByRow() throws Exception {
        final Activity a = topicsPage();
        RecyclerView rows = a.findViewById(R.id.search_recyclerView);
        // The recorder is taken before the search, so it sees each result row as it is inserted
        // into the adapter.
        final List<Integer> inserted = ScreenTools.insertedRows(rows);
        a.findViewById(R.id.rl_search).performClick();
        EditText search = (EditText) a.findViewById(R.id.et_search);
        // "s" is in both topics' names: both go in, above the footer
        search.setText("s");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Two matches plus the footer make 3 items.
        assertTrue(AppStart.settle(() -> rows.getAdapter().getItemCount() == 3));
        // Each result is reported as its own insertion, at positions 0 and 1, rather than as one
        // data-set change.
        assertEquals(Arrays.asList(0, 1), inserted);
    }

    @Test
    public void topicSquareShowsRankingWithFollowState() throws Exception {
        PaiTestSupport.login("alice", "alice123");
        final Activity square = follow(topicsPage(), R.id.rl_topic_square, PaiTopicSquareActivity.class);
        assertTrue(AppStart.settle(() -> texts(square).contains("#Sunsets#")));
        String t = texts(square);
        // Street food comes before the Follow label and Sunsets before Following, so the logged-in
        // user follows Sunsets only; the indexOf order ties each state to its topic.
        assertTrue(t, t.indexOf("#Street food#") < t.indexOf("Follow,") && t.indexOf("#Sunsets#") < t.indexOf("Following"));
    }

    @Test
    public void newTopicsListNewestFirst() throws Exception {
        final Activity page = follow(topicsPage(), R.id.rl_new_topic, PaiNewTopicActivity.class);
        assertTrue(AppStart.settle(() -> texts(page).contains("Street food")));
        // Newest first: Sunsets, the later topic, comes before Street food.
        assertTrue(texts(page), texts(page).indexOf("Sunsets") < texts(page).indexOf("Street food"));
    }

    @Test
    public void newTopicsNextPageIsAddedBelowTheFirstRowByRow() throws Exception {
        // At 20 per page, 24 topics (ids 1 to 24, of which 3 to 24 are added here) need two pages,
        // 20 and then 4.
        server.settings().put("page_size", 20);
        for (int i = 3; i <= 24; i++) {
            server.db.getJSONArray("topics").add(com.alibaba.fastjson.JSONObject.parseObject(
                    "{\"id\": " + i + ", \"name\": \"Topic " + i + "\", \"icon\": \"\", \"banner\": \"\", \"desc\": \"\"}"));
        }
        final Activity page = follow(topicsPage(), R.id.rl_new_topic, PaiNewTopicActivity.class);
        final RecyclerView rows = page.findViewById(R.id.recyclerView);
        assertTrue(AppStart.settle(() -> texts(page).contains("Topic 24")));
        // the rows the list is told of, at the positions it is told
        final List<Integer> inserted = ScreenTools.insertedRows(rows);
        // scrolled to the end of the first page: the second one, 4 topics, goes in below its 20
        ScreenTools.dragAtEnd(rows);
        // 24 topic rows plus the footer give 25 items.
        assertTrue(AppStart.settle(() -> rows.getAdapter().getItemCount() == 25));
        assertEquals(Arrays.asList(20, 21, 22, 23), inserted);
    }

    @Test
    public void myTopicsShowTheFollowedOnes() throws Exception {
        PaiTestSupport.login("alice", "alice123");
        final Activity mine = follow(topicsPage(), R.id.rl_my_topic, PaiMyTopicActivity.class);
        assertTrue(AppStart.settle(() -> texts(mine).contains("Sunsets")));
        // Only followed topics appear, so the unfollowed Street food is absent.
        assertFalse(texts(mine), texts(mine).contains("Street food"));
    }
}
