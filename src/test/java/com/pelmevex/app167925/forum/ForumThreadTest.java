/*
 * Exercises the forum thread screen against a local test server, which is started before each test
 * and stopped after it. The user session is cleared at both ends, so a log-in never carries into
 * the next test. openThread opens PostActivity and follows whatever screen it starts. page() reads
 * the HTML the web view was last given, and tests poll it through AppStart.settle until the
 * expected text appears. Actions either click native views or, through tap(), call the page bridge
 * method named in a link's onclick. Their effects are checked directly in the server's in-memory
 * db lists (posts, likes, collections) through post() and has().
 */
package com.pelmevex.app167925.forum;

import static com.pelmevex.app167925.forum.ForumBrowseTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import appserver.AppServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.Forum.PostActivity;
import com.pelmevex.app167925.activity.Forum.PostPublicActivity;
import com.pelmevex.app167925.activity.Forum.RankListActivity;
import com.pelmevex.app167925.activity.ReportActivity;
import com.pelmevex.app167925.js.WebAppInterface;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.util.UserSession;
import com.pelmevex.app167925.tools.ScreenTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reading a thread and replying, liking, collecting, reporting, rewarding and sharing from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ForumThreadTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        // Cleared again in the teardown, so each test starts logged out whatever the previous one
        // did.
        UserSession.getInstance().clearUserData();
    }

    @After
    public void stopServer() {
        UserSession.getInstance().clearUserData();
        server.stop();
    }

    @Test
    public void threadShowsItsPostAndReplies() throws Exception {
        Activity thread = openThread("1");
        // page() gives "" until the web view has data, so the check stays false and settle keeps
        // polling.
        assertTrue(AppStart.settle(() -> page(thread).contains("Best noodle place near the station")
                && page(thread).contains("Is it open on Mondays?")));
    }

    @Test
    public void replyIsSentAndShowsInTheThread() throws Exception {
        ForumTestLogin.login("bob", "bob12345");
        Activity thread = openThread("1");
        assertTrue(AppStart.settle(() -> page(thread).contains("Best noodle")));
        // With a user logged in, the write button starts the reply screen, which reply() picks up
        // from the started intents.
        thread.findViewById(R.id.img_write_comment).performClick();
        // The stored reply must carry uid 2, the id the server gives the logged-in user.
        assertEquals(2, reply(thread, "See you there on Friday").getIntValue("uid"));
        // A fresh thread screen reloads the page, which must now include the new reply.
        Activity again = openThread("1");
        assertTrue(AppStart.settle(() -> page(again).contains("See you there on Friday")));
    }

    @Test
    public void emptyReplyIsCaughtBeforeSending() throws Exception {
        ForumTestLogin.login("bob", "bob12345");
        // Post count before the attempt; if it is unchanged afterwards, nothing reached the
        // server.
        int posts = server.db.getJSONArray("posts").size();
        // Opens the reply screen directly with thread and forum ids and no text typed.
        Activity reply = open(PostPublicActivity.class, new Intent().putExtra("t_id", "1").putExtra("fid", "11"));
        reply.findViewById(R.id.tv_forum_publish).performClick();
        // Runs pending main-thread work so that the toast has been posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The app's own empty-content toast text, compared exactly.
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(posts, server.db.getJSONArray("posts").size());
    }

    @Test
    public void replyWithoutLogInOpensLogIn() throws Exception {
        Activity thread = openThread("1");
        assertTrue(AppStart.settle(() -> page(thread).contains("Best noodle")));
        thread.findViewById(R.id.img_write_comment).performClick();
        // When nobody is logged in, the same button starts the log-in screen instead of the reply
        // screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(thread).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likeAndCollectChangeTheServersState() throws Exception {
        ForumTestLogin.login("bob", "bob12345");
        Activity thread = openThread("3");
        assertTrue(AppStart.settle(() -> page(thread).contains("Two days in the mountains")));
        thread.findViewById(R.id.rl_forum_detail_like).performClick();
        // A like record of kind "thread" on thread 3 by uid 2 must appear in the server's likes
        // list.
        assertTrue(AppStart.settle(() -> has("likes", "thread", 3, 2)));
        // Lets the like's main-thread callbacks finish before the collect button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        thread.findViewById(R.id.rl_collect).performClick();
        assertTrue(AppStart.settle(() -> has("collections", "thread", 3, 2)));
    }

    @Test
    public void pageControlsReplyToAReplyReportAndOpenTheRewardList() throws Exception {
        ForumTestLogin.login("bob", "bob12345");
        Activity thread = openThread("1");
        assertTrue(AppStart.settle(() -> page(thread).contains("Best noodle")));
        // Matches the replyFloor link whose first argument is "2", that is, a reply to post 2.
        tap(thread, "replyFloor(\"2\"");
        // quote_pid 2 shows that the reply was sent as a quote of post 2.
        assertEquals(2, reply(thread, "Yes, from noon").getIntValue("quote_pid"));
        tap(thread, "report(\"2\"");
        Intent report = shadowOf(thread).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report targets post 2 (extend_id), and user_id 3 is that post's author.
        assertEquals(2, report.getIntExtra("extend_id", 0));
        assertEquals(3, report.getIntExtra("user_id", 0));
        tap(thread, "rewardList(");
        Intent rank = shadowOf(thread).getNextStartedActivity();
        assertEquals(RankListActivity.class.getName(), rank.getComponent().getClassName());
        // The reward list is opened for thread 1, the thread being read.
        assertEquals(1, rank.getIntExtra("tid", 0));
    }

    @Test
    public void moreDialogCollectsAndUncollectsOnTheServer() throws Exception {
        ForumTestLogin.login("bob", "bob12345");
        Activity thread = openThread("3");
        assertTrue(AppStart.settle(() -> page(thread).contains("Two days in the mountains")));
        thread.findViewById(R.id.post_share).performClick();
        // The more dialog is the latest one shown; its rows are found by their text.
        View more = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // the dialog's rows fill in at its first layout
        assertTrue(AppStart.settle(() -> ForumBrowseTest.find(more, thread.getString(R.string.widget_thread_collect)) != null));
        ForumBrowseTest.click(more, thread.getString(R.string.widget_thread_collect));
        assertTrue(AppStart.settle(() -> has("collections", "thread", 3, 2)));
        assertTrue(AppStart.settle(() -> ForumBrowseTest.find(more, thread.getString(R.string.widget_thread_uncollect)) != null));
        ForumBrowseTest.click(more, thread.getString(R.string.widget_thread_uncollect));
        // Uncollecting must remove the same record that collecting added.
        assertTrue(AppStart.settle(() -> !has("collections", "thread", 3, 2)));
    }

    /** Taps a link of the thread page as its script does: the onclick's call on the app's page bridge. */
    private static void tap(Activity thread, String call) throws Exception {
        // Finds onclick attributes calling QFNew.name(args); group 1 is the method name and group
        // 2 the raw, HTML-escaped argument text.
        Matcher m = Pattern.compile("onclick=\"QFNew\\.(\\w+)\\(([^\"]*)\\)\"").matcher(page(thread));
        while (m.find()) {
            // "&amp;" is replaced last, so text such as "&amp;quot;" becomes "&quot;" and is not
            // turned into a quote.
            String args = m.group(2).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
            // A prefix match, so the caller can fix the method and its first arguments, e.g.
            // "report(\"2\"".
            if (!(m.group(1) + "(" + args).startsWith(call)) {
                continue;
            }
            // The argument text wrapped in brackets parses as a JSON array, e.g. "2",3 becomes
            // ["2",3].
            JSONArray values = JSON.parseArray("[" + args + "]");
            for (Method method : WebAppInterface.class.getMethods()) {
                // Picks the bridge method by name and argument count, so that an overload with a
                // different arity is skipped.
                if (method.getName().equals(m.group(1)) && method.getParameterCount() == values.size()) {
                    Object[] params = new Object[values.size()];
                    for (int i = 0; i < params.length; i++) {
                        // fastjson converts each value to the parameter's declared type, e.g. a
                        // JSON number to an int.
                        params[i] = values.getObject(i, method.getParameterTypes()[i]);
                    }
                    // Invokes the method on the object the first WebView in the window registered
                    // under "QFNew", just as the page's script would.
                    method.invoke(shadowOf(ScreenTools.first(thread.getWindow().getDecorView(), WebView.class))
                            .getJavascriptInterface("QFNew"), params);
                    // Runs any UI work the bridge posted, such as starting an activity, before the
                    // caller checks for it.
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no " + call + " on the page");
    }

    /** Opens a thread as the app's lists do: PostActivity with the tid, which opens the thread screen. */
    static Activity openThread(String tid) throws Exception {
        // PostActivity only forwards; settle polls until it has started its next screen, stored
        // through a one-slot array because the lambda cannot assign a local.
        Activity post = open(PostActivity.class, new Intent().putExtra("tid", tid));
        Intent[] next = new Intent[1];
        assertTrue(AppStart.settle(() -> (next[0] = shadowOf(post).getNextStartedActivity()) != null));
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        return open(cls, next[0]);
    }

    /** The HTML the thread screen's web view shows. */
    static String page(Activity a) {
        WebView web = ScreenTools.first(a.getWindow().getDecorView(), WebView.class);
        // Returns "" rather than null when there is no WebView or no data yet, so callers can
        // always call contains.
        if (web == null || shadowOf(web).getLastLoadDataWithBaseURL() == null) {
            return "";
        }
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Writes and sends a reply on the reply screen that the thread opened; the reply as the server keeps it. */
    private JSONObject reply(Activity thread, String text) throws Exception {
        Intent next = shadowOf(thread).getNextStartedActivity();
        assertEquals(PostPublicActivity.class.getName(), next.getComponent().getClassName());
        Activity reply = open(PostPublicActivity.class, next);
        ScreenTools.first(reply.getWindow().getDecorView(), EditText.class).setText(text);
        reply.findViewById(R.id.tv_forum_publish).performClick();
        // Waits until the server holds a post with exactly this text, then returns that stored
        // post.
        assertTrue(AppStart.settle(() -> post(text) != null));
        return post(text);
    }

    /**
     * Returns the first post whose content equals the given text, or null if none does.
     */
    private JSONObject post(String content) {
        for (Object o : server.db.getJSONArray("posts")) {
            if (content.equals(((JSONObject) o).getString("content"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * True if the named db list has a record of this kind, target and uid; a linear scan of the
     * list.
     */
    private boolean has(String list, String kind, int target, int uid) {
        for (Object o : server.db.getJSONArray(list)) {
            JSONObject x = (JSONObject) o;
            if (kind.equals(x.getString("kind")) && x.getIntValue("target") == target && x.getIntValue("uid") == uid) {
                return true;
            }
        }
        return false;
    }
}
