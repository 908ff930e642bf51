/*
 * Drives the forum search screen under Robolectric against a local test server, which is started
 * before each test and stopped after it. The first test types a keyword and clicks search. It
 * reads the URL the web view was told to load, fetches that page over HTTP itself, and checks
 * which thread titles it holds. It then hands a thread link to the web view client, checks the
 * intent that gets started, and reopens the screen to see the kept keyword. The second test
 * reaches search from the main tab screen once the server's settings enable it, and looks for a
 * user link in the results.
 */
package com.pelmevex.app167925.forum;

import static com.pelmevex.app167925.forum.ForumBrowseTest.open;
import static com.pelmevex.app167925.forum.ForumBrowseTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import appserver.AppServer;

import com.pelmevex.app167925.MainTabActivity;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.ForumSearchActivity;
import com.pelmevex.app167925.activity.Forum.PostActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.AppSettings;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Searching the forums: the results page, opening a found thread, and the kept keywords. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ForumSearchTest {
    /**
     * A fresh server for each test, so data changed by one test does not reach the next.
     */
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void searchShowsMatchingThreadsOpensOneAndKeepsTheKeyword() throws Exception {
        Activity search = open(ForumSearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.et_search_bar_input)).setText("mountains");
        search.findViewById(R.id.tv_search_bar_search).performClick();

        // The web view here only records what it was asked to load, so the results page is fetched
        // separately through page().
        WebView web = search.findViewById(R.id.system_webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.contains("keyword=mountains"));
        String page = page(url);
        assertTrue(page, page.contains("Two days in the mountains"));
        // The absent title shows that the results are filtered by the keyword and do not list
        // every thread.
        assertFalse(page.contains("Dark mode, please"));

        // Captures the first href whose value contains "thread/"; in this page that is the found
        // thread.
        Matcher link = Pattern.compile("href=\"([^\"]*thread/[^\"]*)\"").matcher(page);
        assertTrue(link.find());
        // Calling the client directly stands in for a tap, and the client answers by starting an
        // activity. The href came from HTML, where "&" is written "&amp;", so it is unescaped to
        // give the URL a real tap would pass.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1).replace("&amp;", "&"));
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("3", next.getData().getQueryParameter("tid"));
        // The intent is resolved through the package manager rather than by its component, so this
        // checks that its data maps to PostActivity.
        assertEquals(PostActivity.class.getName(), search.getPackageManager().resolveActivity(next, 0).activityInfo.name);

        // A new instance of the search screen must still show the earlier keyword.
        Activity again = open(ForumSearchActivity.class, new Intent());
        assertTrue(shows(again, "mountains"));
    }

    /** From the start: the home search button, shown once the server gives a search address, finds users too. */
    @Test
    public void homeSearchFindsUsers() throws Exception {
        // The first start makes the app fetch its settings; settle polls until the search flag is
        // on.
        open(MainTabActivity.class, new Intent());
        assertTrue(AppStart.settle(() -> AppSettings.getInstance().isShowSearch()));
        // The screen is opened a second time so that it is created with the flag already set.
        final Activity main = open(MainTabActivity.class, new Intent()); // the next start
        assertTrue(AppStart.settle(() -> main.findViewById(R.id.imv_search).getVisibility() == View.VISIBLE));
        main.findViewById(R.id.imv_search).performClick();
        // The search screen is opened with the intent the home button started, as a real tap
        // would.
        Activity search = open(ForumSearchActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) search.findViewById(R.id.et_search_bar_input)).setText("carol");
        search.findViewById(R.id.tv_search_bar_search).performClick();
        String url = shadowOf((WebView) search.findViewById(R.id.system_webview)).getLastLoadedUrl();
        // The query must go to the server's search-forum path under its base URL.
        assertTrue(url, url.startsWith(server.getBaseUrl() + "v3_2/forum/search-forum?"));
        String page = page(url);
        assertTrue(page, page.contains("user/?uid=3\">Carol</a>"));
    }

    /**
     * Reads the whole response body; "\\A" matches only at the start of input, so next() returns
     * everything as one token. An empty body makes next() throw.
     */
    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }
}
