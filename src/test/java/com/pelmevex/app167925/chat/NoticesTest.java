/*
 * Checks that each notice list screen (mentions, comments, likes) shows alice's notices of its own
 * kind and leaves out the others. Setup starts a test server and signs alice in before every test.
 * The shared helper opens a screen, waits for an expected text, and returns what is visible, so
 * each test compares inclusions against exclusions.
 */
package com.pelmevex.app167925.chat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import appserver.AppServer;

import com.pelmevex.app167925.activity.Chat.MessageAtActivity;
import com.pelmevex.app167925.activity.Chat.MessageCommentActivity;
import com.pelmevex.app167925.activity.Chat.MessageLikeActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Notices: each list screen shows the signed-in user's notices of its own kind. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NoticesTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        // Every test here reads alice's notices, so the sign-in is done once in setup and not in
        // each test.
        ChatSession.logIn("alice", "alice123");
    }

    @After
    public void stopServer() {
        ChatSession.logOut();
        server.stop();
    }

    /**
     * Builds the screen, then waits until the joined visible texts contain the expected phrase.
     * The result of the wait is not checked: the callers' assertions on the returned texts decide
     * the outcome, and they pass texts.toString() as the message so a failure prints the screen.
     */
    private static List<String> shows(Class<? extends Activity> screen, String expected) throws Exception {
        final Activity activity = Robolectric.buildActivity(screen).setup().get();
        AppStart.settle(() -> ScreenTools.visibleTexts(activity.getWindow().getDecorView()).toString().contains(expected));
        return ScreenTools.visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void mentionsShowOnlyMentions() throws Exception {
        // The mention's text must appear with its '@Alice' prefix, while the comment text must not
        // leak into this list.
        List<String> texts = shows(MessageAtActivity.class, "have a look at this");
        assertTrue(texts.toString(), texts.toString().contains("@Alice have a look at this"));
        assertFalse(texts.toString().contains("Great photos!"));
    }

    @Test
    public void commentsShowOnlyComments() throws Exception {
        List<String> texts = shows(MessageCommentActivity.class, "Great photos!");
        assertTrue(texts.toString(), texts.toString().contains("Great photos!"));
        assertFalse(texts.toString().contains("have a look at this"));
    }

    @Test
    public void likesShowWhoLiked() throws Exception {
        // For likes the liker's name is checked, and the comment text must be absent.
        List<String> texts = shows(MessageLikeActivity.class, "Carol");
        assertTrue(texts.toString(), texts.toString().contains("Carol"));
        assertFalse(texts.toString().contains("Great photos!"));
    }
}
