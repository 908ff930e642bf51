/*
 * Robolectric tests for the meeting screen. Each test starts a fresh TestServer, clears the
 * singleton user session, logs in through PaiTestSupport where the test needs it, and builds
 * PaiFriendMeetActivity. AppStart.settle polls until the asynchronous server replies show up in
 * the views or in the server's db. The choice helper reads the meet_choices records, so a test can
 * check what a like or a pass sent, and topCard reads the texts of the card on top of the drag
 * stack.
 */
package com.pelmevex.app167925.pai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.My.EditPersonInfoActivity;
import com.pelmevex.app167925.activity.Pai.PaiFriendMeetActivity;
import com.pelmevex.app167925.activity.Pai.PaiFriendPairActivity;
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

/** Meeting people (cards, like and pass, a pair when both like; the meeting profile and log-in it needs). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaiFriendTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        // The session is a singleton that outlives each test, so it is cleared on both sides to
        // keep one test's log-in out of the next.
        UserSession.getInstance().clearUserData();
    }

    @After
    public void stopServer() {
        UserSession.getInstance().clearUserData();
        server.stop();
    }

    /**
     * Gives the choice that uid made on target, or null when there is none yet, so a test can poll
     * it under settle until the app's request has reached the server; entries that are not JSON
     * objects are skipped.
     */
    private JSONObject choice(int uid, int target) {
        // a copy: the server's thread may be adding to the list meanwhile
        for (Object o : server.db.getJSONArray("meet_choices").toArray()) {
            if (!(o instanceof JSONObject)) continue;
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("uid") == uid && c.getIntValue("target") == target) return c;
        }
        return null;
    }

    /**
     * The drag view stacks its cards so that the last child is the one on top. Gives that card's
     * visible texts as one string, or an empty string when no card is shown, which lets a settle
     * wait on isEmpty.
     */
    private static String topCard(Activity a) {
        ViewGroup cards = (ViewGroup) a.findViewById(R.id.dragCardsView);
        return cards.getChildCount() == 0 ? "" : ScreenTools.visibleTexts(cards.getChildAt(cards.getChildCount() - 1)).toString();
    }

    /**
     * Alice is uid 1, Carol uid 3 and Bob uid 2. If Carol comes first she is passed, which must be
     * stored as a choice of type 2, so Bob is on top whatever the order the server offers. Liking
     * Bob must store choice (1, 2) and then start PaiFriendPairActivity carrying uid 2.
     */
    @Test
    public void likingSomeoneWhoLikedBackOpensThePair() throws Exception {
        PaiTestSupport.login("alice", "alice123");
        final Activity a = Robolectric.buildActivity(PaiFriendMeetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaiFriendMeetActivity.class)).setup().get();
        assertTrue(AppStart.settle(() -> !topCard(a).isEmpty()));
        if (topCard(a).contains("Carol")) {
            a.findViewById(R.id.btn_dislike).performClick();
            assertTrue(AppStart.settle(() -> choice(1, 3) != null));
            assertEquals(2, choice(1, 3).getIntValue("type"));
        }
        assertTrue(topCard(a), topCard(a).contains("Bob"));
        // Runs the queued main-looper tasks before the like, so the click lands on the stack as it
        // now stands.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_like).performClick();
        assertTrue(AppStart.settle(() -> choice(1, 2) != null));
        // peek leaves the intent in the queue so the poll can repeat; getNextStartedActivity below
        // then takes it out.
        assertTrue(AppStart.settle(() -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(PaiFriendPairActivity.class.getName());
        }));
        Intent pair = shadowOf(a).getNextStartedActivity();
        assertEquals(2, pair.getIntExtra("uid", 0));
        // Robolectric only records started activities, so the pair screen is built from the
        // captured intent and its window is checked for Bob's name.
        Activity shown = Robolectric.buildActivity(PaiFriendPairActivity.class, pair).setup().get();
        assertTrue(ScreenTools.visibleTexts(shown.getWindow().getDecorView()).toString(),
                ScreenTools.visibleTexts(shown.getWindow().getDecorView()).toString().contains("Bob"));
    }

    /**
     * Builds the meeting screen through create, start and resume with a plain intent that has no
     * extras.
     */
    private static Activity meet() {
        return Robolectric.buildActivity(PaiFriendMeetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PaiFriendMeetActivity.class)).setup().get();
    }

    /** The first person the server offers is the card on top. */
    @Test
    public void firstPersonOfferedIsOnTop() throws Exception {
        PaiTestSupport.login("alice", "alice123");
        final Activity a = meet();
        assertTrue(AppStart.settle(() -> !topCard(a).isEmpty()));
        assertTrue(topCard(a), topCard(a).contains("Bob"));
    }

    @Test
    public void meetingWithoutProfileAsksToFillItIn() throws Exception {
        // Removing Carol's meet profile (uid 3) from the seed data makes the screen show its edit
        // prompt (rl_edit) with no cards, and the edit button must then start
        // EditPersonInfoActivity.
        server.db.getJSONArray("meet_profiles").remove(server.find("meet_profiles", "uid", 3));
        PaiTestSupport.login("carol", "carol123");
        final Activity a = meet();
        assertTrue(AppStart.settle(() -> a.findViewById(R.id.rl_edit).getVisibility() == android.view.View.VISIBLE));
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.dragCardsView)).getChildCount());
        a.findViewById(R.id.btn_edit).performClick();
        assertEquals(EditPersonInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meetingNeedsLogin() throws Exception {
        // With no log-in, the meeting screen starts LoginActivity and finishes itself during
        // setup, so both checks run at once without a settle.
        Activity a = meet();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
