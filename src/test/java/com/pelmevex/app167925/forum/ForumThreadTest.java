package com.pelmevex.app167925.forum;

import static com.pelmevex.app167925.forum.ForumBrowseTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import appserver.AppServer;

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

/** Reading a thread and replying, liking, collecting, reporting, rewarding and sharing from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ForumThreadTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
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
        assertTrue(AppStart.settle(() -> page(thread).contains("Best noodle place near the station")
                && page(thread).contains("Is it open on Mondays?")));
    }

    @Test
    public void replyIsSentAndShowsInTheThread() throws Exception {
        ForumTestLogin.login("bob", "bob12345");
        Activity thread = openThread("1");
        assertTrue(AppStart.settle(() -> page(thread).contains("Best noodle")));
        thread.findViewById(R.id.img_write_comment).performClick();
        Intent next = shadowOf(thread).getNextStartedActivity();
        assertEquals(PostPublicActivity.class.getName(), next.getComponent().getClassName());
        Activity reply = open(PostPublicActivity.class, next);
        ScreenTools.first(reply.getWindow().getDecorView(), EditText.class).setText("See you there on Friday");
        reply.findViewById(R.id.tv_forum_publish).performClick();
        assertTrue(AppStart.settle(() -> post("See you there on Friday") != null));
        assertEquals(2, post("See you there on Friday").getIntValue("uid"));
        Activity again = openThread("1");
        assertTrue(AppStart.settle(() -> page(again).contains("See you there on Friday")));
    }

    @Test
    public void emptyReplyIsCaughtBeforeSending() throws Exception {
        ForumTestLogin.login("bob", "bob12345");
        int posts = server.db.getJSONArray("posts").size();
        Activity reply = open(PostPublicActivity.class, new Intent().putExtra("t_id", "1").putExtra("fid", "11"));
        reply.findViewById(R.id.tv_forum_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(posts, server.db.getJSONArray("posts").size());
    }

    @Test
    public void replyWithoutLogInOpensLogIn() throws Exception {
        Activity thread = openThread("1");
        assertTrue(AppStart.settle(() -> page(thread).contains("Best noodle")));
        thread.findViewById(R.id.img_write_comment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(thread).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likeAndCollectChangeTheServersState() throws Exception {
        ForumTestLogin.login("bob", "bob12345");
        Activity thread = openThread("3");
        assertTrue(AppStart.settle(() -> page(thread).contains("Two days in the mountains")));
        thread.findViewById(R.id.rl_forum_detail_like).performClick();
        assertTrue(AppStart.settle(() -> has("likes", "thread", 3, 2)));
        shadowOf(Looper.getMainLooper()).idle();
        thread.findViewById(R.id.rl_collect).performClick();
        assertTrue(AppStart.settle(() -> has("collections", "thread", 3, 2)));
    }

    @Test
    public void pageLinksReportARewardListAndShareFromTheThread() throws Exception {
        ForumTestLogin.login("bob", "bob12345");
        Activity thread = openThread("1");
        assertTrue(AppStart.settle(() -> page(thread).contains("Best noodle")));
        // what the thread page's script calls when a reply's report, the reward list or share is tapped
        WebAppInterface page = (WebAppInterface) shadowOf(ScreenTools.first(thread.getWindow().getDecorView(), WebView.class))
                .getJavascriptInterface("QFNew");
        page.report("2", "3");
        shadowOf(Looper.getMainLooper()).idle();
        Intent report = shadowOf(thread).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(1, report.getIntExtra("belong_id", 0));
        assertEquals(3, report.getIntExtra("user_id", 0));
        page.rewardList(1, "", "");
        shadowOf(Looper.getMainLooper()).idle();
        Intent rank = shadowOf(thread).getNextStartedActivity();
        assertEquals(RankListActivity.class.getName(), rank.getComponent().getClassName());
        assertEquals(1, rank.getIntExtra("tid", 0));
        thread.findViewById(R.id.post_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        // the dialog's rows fill in at its first layout
        boolean shown = AppStart.settle(() -> ForumBrowseTest.texts(share.getWindow().getDecorView())
                .contains(thread.getString(R.string.widget_thread_collect)));
        assertTrue(ForumBrowseTest.texts(share.getWindow().getDecorView()).toString(), shown);
    }

    /** Opens a thread as the app's lists do: PostActivity with the tid, which opens the thread screen. */
    static Activity openThread(String tid) throws Exception {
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
        if (web == null || shadowOf(web).getLastLoadDataWithBaseURL() == null) {
            return "";
        }
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    private JSONObject post(String content) {
        for (Object o : server.db.getJSONArray("posts")) {
            if (content.equals(((JSONObject) o).getString("content"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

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
