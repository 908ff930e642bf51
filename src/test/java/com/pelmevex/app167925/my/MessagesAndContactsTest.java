/*
 * Robolectric tests that drive the message-list and contact-picker screens against a test server
 * started before each test and stopped after it, with alice logged in. Each test builds an
 * activity through its full lifecycle and waits through AppStart.settle for the expected texts or
 * states. It then acts through real views and dialogs and checks what the screen, the latest toast
 * or the server's stored records show. The mention test chains two screens: it takes the intent
 * the reply screen started and builds the contact picker from that same intent.
 */
package com.pelmevex.app167925.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import appserver.AppServer;

import com.alibaba.fastjson.JSON;
import com.pelmevex.app167925.activity.Forum.PostPublicActivity;
import com.pelmevex.app167925.R;
import com.pelmevex.app167925.activity.My.SelectContactsActivity;
import com.pelmevex.app167925.activity.My.myforums.ForumMessageActivity;
import com.pelmevex.app167925.activity.My.mypai.PaiMessageActivity;
import com.pelmevex.app167925.tools.AppStart;
import com.pelmevex.app167925.tools.ScreenTools;
import com.pelmevex.app167925.tools.TestServer;
import com.pelmevex.app167925.wedgit.ConfirmDialog;
import com.pelmevex.app167925.wedgit.LoadingView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Replies to my threads and pai posts (the message lists), and picking a contact to mention. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessagesAndContactsTest {
    /**
     * Set in startServer and stopped in stopServer, so records one test adds to the server never
     * reach another test.
     */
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
     * Exact match on a whole visible text: a text that only contains or starts with the given one
     * does not count.
     */
    private static boolean shows(Activity a, String text) {
        return ScreenTools.visibleTexts(a.getWindow().getDecorView()).contains(text);
    }

    /**
     * Clicks the latest dialog's OK button, then runs the main looper's queued work so whatever
     * the click posts has happened before the caller's next assertion.
     */
    private static void confirm() {
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).getOkButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void forumMessagesListedAndCleared() throws Exception {
        final ForumMessageActivity messages = Robolectric.buildActivity(ForumMessageActivity.class, new Intent()).setup().get();
        assertTrue(AppStart.settle(() -> shows(messages, "Agreed, the beef noodles are great.") && shows(messages, "Is it open on Mondays?")));
        messages.findViewById(R.id.rl_clear_msg).performClick();
        confirm();
        assertTrue("cleared", AppStart.settle(() -> !shows(messages, "Is it open on Mondays?")));
        // The clear must also reach the server, as a tip_clears record for uid 1 whose mid is 2.
        assertEquals(2, server.find("tip_clears", "uid", 1).getIntValue("mid"));
        // nothing left to clear: the app says so
        messages.findViewById(R.id.rl_clear_msg).performClick();
        confirm();
        assertEquals("暂无消息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paiMessagesListed() throws Exception {
        final PaiMessageActivity messages = Robolectric.buildActivity(PaiMessageActivity.class, new Intent()).setup().get();
        assertTrue(AppStart.settle(() -> shows(messages, "Looks tasty")));
    }

    @Test
    public void emptyContactsAnswerOffersRetry() throws Exception {
        // The contacts call is answered with an empty _html field, so the screen gets a reply that
        // holds no contacts.
        server.route("user/contacts", call -> JSON.parseObject("{\"_html\":\"\"}"));
        SelectContactsActivity contacts = Robolectric.buildActivity(SelectContactsActivity.class, new Intent()).setup().get();
        // loadingView is a private field of the activity, so it is read by reflection; the test
        // passes once that view reports its failed state.
        assertTrue(AppStart.settle(((LoadingView) ReflectionHelpers.getField(contacts, "loadingView"))::isFailed));
    }

    @Test
    public void contactPickedForAMentionInAReply() throws Exception {
        Activity reply = Robolectric.buildActivity(PostPublicActivity.class,
                new Intent().putExtra("t_id", "1").putExtra("fid", "11")).setup().get();
        // Idles the main looper so the reply screen's posted setup work runs before the @ button
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        reply.findViewById(R.id.img_at).performClick();
        // Robolectric records the started intent instead of launching it; the picker is then built
        // from that same intent so any extras the reply screen set reach it.
        Intent intent = shadowOf(reply).getNextStartedActivity();
        assertEquals(SelectContactsActivity.class.getName(), intent.getComponent().getClassName());
        final SelectContactsActivity contacts = Robolectric.buildActivity(SelectContactsActivity.class, intent).setup().get();
        assertTrue(AppStart.settle(() -> shows(contacts, "Bob")));
        // Picking Bob must finish the picker, and the reply screen's first EditText must then hold
        // "@Bob".
        MyListsTest.clickRow(contacts.getWindow().getDecorView(), "Bob");
        assertTrue(contacts.isFinishing());
        assertTrue(ScreenTools.first(reply.getWindow().getDecorView(), EditText.class).getText().toString().contains("@Bob"));
    }
}
