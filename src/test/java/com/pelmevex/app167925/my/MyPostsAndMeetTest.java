/*
 * Robolectric tests that the user's own threads and replies, pai posts and meet-likes screens show
 * seeded server content, plus one check on how pai post text is styled. Each test builds an
 * activity against a fresh test server with alice logged in and waits through AppStart.settle for
 * texts to appear. Texts are matched by prefix, so a row that shows more after the seeded title
 * still counts.
 */
package com.pelmevex.app167925.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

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

    /**
     * True as soon as any visible text begins with start, for example a row reading "Dumplings for
     * lunch #Street food#" matches "Dumplings for lunch".
     */
    private static boolean showsStart(Activity a, String start) {
        for (String t : ScreenTools.visibleTexts(a.getWindow().getDecorView())) {
            if (t.startsWith(start)) return true;
        }
        return false;
    }

    /**
     * Builds the screen once and waits for each text in turn; the text is also the assertion
     * message, so a failure names the one that never showed.
     */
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

    /** My pai posts list its posts without colouring their topics. */
    @Test
    public void myPaiPostsLeaveTopicsUncoloured() throws Exception {
        final Activity a = Robolectric.buildActivity(MyPaiActivity.class, new Intent()).setup().get();
        // A one-element array lets the lambda pass out the view it found, which is kept from the
        // last evaluation of the condition.
        final View[] post = new View[1];
        // Here the full text, topic included, must match exactly.
        assertTrue(AppStart.settle(() -> (post[0] = ScreenTools.withText(a.getWindow().getDecorView(), "Dumplings for lunch #Street food#")) != null));
        CharSequence text = ((TextView) post[0]).getText();
        // Plain text that is not Spanned counts as 0; otherwise every ForegroundColorSpan over the
        // whole text is counted, and there must be none.
        assertEquals(0, text instanceof Spanned ? ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class).length : 0);
    }

    @Test
    public void whoLikesMe() throws Exception {
        assertShows(MyMeetActivity.class, "Bob");
    }
}
