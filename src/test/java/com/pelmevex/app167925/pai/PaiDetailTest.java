/*
 * Runs the pai detail screen under Robolectric against a local AppServer that is started before
 * each test and stopped after it. The user session is cleared on both sides, so each test starts
 * logged out and logs in only if it needs to. Tests open the screen through open(), drive it with
 * click(), which idles the main looper after each tap, and then wait on visible texts with
 * AppStart.settle. Effects on the server are checked directly in server.db or through
 * PaiTestSupport.likes.
 */
package com.pelmevex.app167925.pai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import appserver.AppServer;

import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.LoginActivity;
import com.pelmevex.app167925.activity.Pai.PaiDetailActivity;
import com.pelmevex.app167925.activity.Pai.PaiLikeListActivity;
import com.pelmevex.app167925.activity.Pai.RewardActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A pai's detail page: the post and its replies, liking, replying, the like list and rewarding. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaiDetailTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
        // Clearing here makes logged-out the starting state; likeWithoutLoginOpensLogin depends on
        // it.
        UserSession.getInstance().clearUserData();
    }

    @After
    public void stopServer() {
        // Cleared again so a login made in one test does not carry into the next test class.
        UserSession.getInstance().clearUserData();
        server.stop();
    }

    /** Opens the detail as the feed's rows do: the id as a string extra. */
    static Activity open(String id) throws Exception {
        // The id goes in as the String "1", not an int, because the screen is opened with it in
        // that form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiDetailActivity.class).putExtra("id", id);
        final Activity a = Robolectric.buildActivity(PaiDetailActivity.class, intent).setup().get();
        // The result of settle is not asserted, so open returns even if neither text shows; tests
        // that need the content check for it themselves. Either text lets the same helper open
        // more than one pai.
        AppStart.settle(() -> texts(a).contains("Looks tasty") || texts(a).contains("The sky over the river tonight"));
        return a;
    }

    static List<String> texts(Activity a) {
        return ScreenTools.visibleTexts(a.getWindow().getDecorView());
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the work the click posted to the main thread before the caller checks
        // anything; answers from the server can come later, which is why callers still wait with
        // settle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsPostWithTopicPlaceAndReplies() throws Exception {
        Activity a = open("1");
        List<String> t = texts(a);
        assertTrue(t.toString(), t.contains("Alice"));
        assertTrue(t.toString(), t.contains("Market Street"));
        assertTrue(t.toString(), t.contains("#Street food#"));
        assertTrue(t.toString(), t.contains("Looks tasty"));
        // Pai 1 starts with one like in the fixture, and the like tests below count from that
        // baseline.
        assertTrue(t.toString(), t.contains("1 likes"));
    }

    @Test
    public void likeTogglesOnServerAndCount() throws Exception {
        PaiTestSupport.login("carol", "carol123");
        final Activity a = open("1");
        // The first tap adds the logged-in user's like (1 to 2), and the second tap takes it back
        // (2 to 1); each step is checked on screen and on the server.
        click(a, R.id.rl_pai_detail_like);
        assertTrue(AppStart.settle(() -> texts(a).contains("2 likes")));
        assertEquals(2, PaiTestSupport.likes(server, 1));
        click(a, R.id.rl_pai_detail_like);
        assertTrue(AppStart.settle(() -> texts(a).contains("1 likes")));
        assertEquals(1, PaiTestSupport.likes(server, 1));
    }

    @Test
    public void likeWithoutLoginOpensLogin() throws Exception {
        Activity a = open("1");
        // With no login, the tap starts LoginActivity instead of sending, so the server count
        // stays at 1.
        click(a, R.id.rl_pai_detail_like);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, PaiTestSupport.likes(server, 1));
    }

    @Test
    public void replyWithEmojiShowsInDetail() throws Exception {
        PaiTestSupport.login("carol", "carol123");
        final Activity a = open("1");
        click(a, R.id.pai_comment);
        click(a, R.id.et_pai_face_img);
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.lin_face).getVisibility());
        ((EditText) a.findViewById(R.id.et_pai_detail_replay)).setText("Me too [smile]");
        click(a, R.id.btn_pai_detail_replay);
        // The reply bar hiding is taken as the sign that the send has finished.
        assertTrue(AppStart.settle(() -> a.findViewById(R.id.lin_poi_detail_replay).getVisibility() != android.view.View.VISIBLE));
        assertTrue(texts(a).toString(), texts(a).toString().contains("Me too"));
        // The pai's single fixture reply plus the new one give "Replies (2)".
        assertTrue(texts(a).toString(), texts(a).contains("Replies (2)"));
        // The newest reply is the last row of side_replies; it stores the raw [smile] code, and
        // uid 3 is the logged-in user.
        JSONObject last = server.db.getJSONArray("side_replies").getJSONObject(server.db.getJSONArray("side_replies").size() - 1);
        assertEquals("Me too [smile]", last.getString("content"));
        assertEquals(3, last.getIntValue("uid"));
    }

    /** The emoji pages shown before the screen is made again (a rotation): a tap on the first emoji puts it in the reply. */
    @Test
    public void emojiTapAfterRotationGoesIntoTheReply() throws Exception {
        PaiTestSupport.login("carol", "carol123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiDetailActivity.class).putExtra("id", "1");
        // The helper gets the built controller and the ids of the pager, the comment button and
        // the face button; here only a non-empty reply is checked.
        Activity a = PaiTestSupport.tapFirstEmojiAfterRecreate(Robolectric.buildActivity(PaiDetailActivity.class, intent).setup(),
                R.id.emoji_viewpager, R.id.pai_comment, R.id.et_pai_face_img);
        assertTrue(((EditText) a.findViewById(R.id.et_pai_detail_replay)).getText().length() > 0);
    }

    /** A tapped emoji goes into the reply as its picture, over the whole of its code. */
    @Test
    public void tappedEmojiShowsAsItsPictureInTheReply() throws Exception {
        PaiTestSupport.login("carol", "carol123");
        final Activity a = open("1");
        click(a, R.id.pai_comment);
        click(a, R.id.et_pai_face_img);
        final android.support.v4.view.ViewPager pager = a.findViewById(R.id.emoji_viewpager);
        // The pager's pages are made later, so the test waits for a first child before tapping its
        // grid.
        assertTrue(AppStart.settle(() -> pager.getChildCount() > 0));
        ((android.widget.GridView) pager.getChildAt(0)).performItemClick(null, 0, 0);
        android.text.Editable reply = ((EditText) a.findViewById(R.id.et_pai_detail_replay)).getText();
        // The tap inserts the 5-character code "[s:1]", and the single ImageSpan must cover it
        // from 0 to 5.
        assertEquals("[s:1]", reply.toString());
        android.text.style.ImageSpan[] pictures = reply.getSpans(0, reply.length(), android.text.style.ImageSpan.class);
        assertEquals(1, pictures.length);
        assertEquals(0, reply.getSpanStart(pictures[0]));
        assertEquals(reply.length(), reply.getSpanEnd(pictures[0]));
    }

    @Test
    public void emptyReplyIsRefusedBeforeSending() throws Exception {
        PaiTestSupport.login("carol", "carol123");
        Activity a = open("1");
        click(a, R.id.pai_comment);
        click(a, R.id.btn_pai_detail_replay);
        // The toast refuses the empty reply, and side_replies keeps its 2 fixture rows.
        assertEquals(a.getString(R.string.pai_reply_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.db.getJSONArray("side_replies").size());
    }

    @Test
    public void likeListOpensFromTheLikers() throws Exception {
        final Activity a = open("1");
        a.findViewById(R.id.ll_like).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PaiLikeListActivity.class.getName(), next.getComponent().getClassName());
        final Activity list = Robolectric.buildActivity(PaiLikeListActivity.class, next).setup().get();
        assertTrue(AppStart.settle(() -> texts(list).contains("Bob")));
    }

    /** The like list left before its first page answers stays closed without failing. */
    @Test
    public void likeListLeftBeforeItLoads() throws Exception {
        final Activity a = open("1");
        a.findViewById(R.id.ll_like).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The lifecycle is run through to destroy before any waiting, so the first page's answer
        // arrives only after the screen is gone.
        Activity list = Robolectric.buildActivity(PaiLikeListActivity.class, next).create().start().resume()
                .pause().stop().destroy().get();
        // the first page, with Bob's like, is handled only now
        for (int i = 0; i < 30; i++) {
            // 30 rounds of 50 ms, about 1.5 s, let the background answer reach the main looper; an
            // exception thrown while handling it there would fail the test.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(list.isDestroyed());
    }

    @Test
    public void rewardOpensRewardScreenForAuthor() throws Exception {
        PaiTestSupport.login("carol", "carol123");
        Activity a = open("1");
        a.findViewById(R.id.tv_reward).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RewardActivity.class.getName(), next.getComponent().getClassName());
        final Activity reward = Robolectric.buildActivity(RewardActivity.class, next).setup().get();
        // The reward screen is expected to name the pai's author.
        assertTrue(texts(reward).toString(), AppStart.settle(() -> texts(reward).contains("Alice")));
    }
}
