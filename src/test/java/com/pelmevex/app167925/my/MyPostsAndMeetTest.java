package com.pelmevex.app167925.my;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import appserver.AppServer;

import com.pelmevex.app167925.activity.My.MyMeetActivity;
import com.pelmevex.app167925.activity.My.myforums.MyForumActivity;
import com.pelmevex.app167925.activity.My.mypai.MyPaiActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My forum threads and replies, my pai posts, and who likes me (the meet screens). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyPostsAndMeetTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        SideMenuTest.logIn("alice", "alice123");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static boolean showsStart(Activity a, String start) {
        for (String t : ScreenTools.visibleTexts(a.getWindow().getDecorView())) {
            if (t.startsWith(start)) return true;
        }
        return false;
    }

    private static void assertShows(Class<? extends Activity> cls, String... texts) throws Exception {
        final Activity a = Robolectric.buildActivity(cls, new Intent()).setup().get();
        for (final String t : texts) {
            assertTrue(t, AppStart.settle(() -> showsStart(a, t)));
        }
    }

    @Test
    public void myThreadsAndReplies() throws Exception {
        assertShows(MyForumActivity.class, "Best noodle place near the station", "Thanks for the packing list!");
    }

    @Test
    public void myPaiPosts() throws Exception {
        assertShows(MyPaiActivity.class, "Dumplings for lunch");
    }

    @Test
    public void whoLikesMe() throws Exception {
        assertShows(MyMeetActivity.class, "Bob");
    }
}
